/*
 * Gives every implementing type the shared Defaults singleton as an implicitly static constant.
 */
package app.device;

public interface DefaultsHolder {
    Defaults defaults = Defaults.INSTANCE;
}
