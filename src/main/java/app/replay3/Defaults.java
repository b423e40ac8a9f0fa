/*
 * A class with no fields or methods apart from one eagerly created shared INSTANCE.
 */
package app.replay3;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
}
