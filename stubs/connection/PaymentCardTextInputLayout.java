// Stands in for the Realtime Database's web socket connection: incoming frames, the frame count, the keep-alive timeout (firebase-database is not served).
package connection;

import java.util.ArrayList;
import java.util.List;

import support.PhoneNumberFormatter;

public final class PaymentCardTextInputLayout {
    public boolean closed;
    public PhoneNumberFormatter formatter;
    public long lastActivity;
    public final List<String> messages = new ArrayList<>();

    public void resetTimeout() {
        lastActivity = System.currentTimeMillis();
    }

    public void expectCount(int count) {
        formatter = new PhoneNumberFormatter(count);
    }

    public void appendText(String text) {
        formatter.text.append(text);
        formatter.remaining--;
        if (formatter.remaining == 0) {
            messages.add(formatter.text.toString());
            formatter = null;
        }
    }
}
