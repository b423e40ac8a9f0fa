// Stand-in for Firebase Remote Config's client (not served): in-app defaults, no server fetch.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configstore.ParameterHandler;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigClient {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ParameterHandler parameters = new ParameterHandler();
    public volatile ConfigSettings settings = new ConfigSettings();

    public void setDefaults(Map<String, Object> defaults) {
        parameters.setDefaults(defaults);
    }

    /** There is no config server here: nothing new is fetched, so nothing is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        return parameters.getBoolean(key);
    }
}
