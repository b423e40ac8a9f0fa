// Stands in for the QuararaIO SDK's registered device (the SDK is not served): a registration attempt
// answers its callback at once with this device.
package app.quarara;

import android.content.Context;

public final class QuararaDevice {
    public int attempts;

    public void register(int attempt, Context context, ResultCallback callback) {
        attempts = attempt;
        callback.onResult(null, this);
    }
}
