// Stand-in for Firebase Remote Config's settings (not served).
package remoteconfig;

public class ConfigSettings {
    public long minimumFetchIntervalInSeconds = 43200L;

    public ConfigSettings() {
    }

    public ConfigSettings(ConfigSettings builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public void setMinimumFetchInterval(long seconds) {
        this.minimumFetchIntervalInSeconds = seconds;
    }
}
