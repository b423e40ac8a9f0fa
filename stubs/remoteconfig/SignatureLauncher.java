// Stand-in for Firebase Remote Config's background task (not served); kind 0 applies settings.
package remoteconfig;

import java.util.concurrent.Callable;

public class SignatureLauncher implements Callable<Void> {
    private final int kind;
    private final RemoteConfigClient client;
    private final ConfigSettings settings;

    public SignatureLauncher(int kind, RemoteConfigClient client, ConfigSettings settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        if (kind == 0) {
            client.settings = settings;
        }
        return null;
    }
}
