// Stand-in for Firebase Remote Config's value holder (firebase-config is not served): where a value came from.
package configvalue;

public final class ConfigValue {
    public final int source;

    public ConfigValue(int source) {
        this.source = source;
    }
}
