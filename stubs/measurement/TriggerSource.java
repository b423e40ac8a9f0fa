// Stands in for play-services-measurement's trigger registration request (not served from Maven Central): the trigger uri.
package measurement;

import android.net.Uri;

public class TriggerSource {
    public final Uri uri;

    public TriggerSource(Uri uri) {
        this.uri = uri;
    }
}
