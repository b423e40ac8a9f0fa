/*
 * get reads ConfigHolder.lazyValue, throws ClassCastException when that value is non-null, and
 * returns normally only when it is null.
 */
package app.replay3;

public final class NullValueGuard implements ValueGetter {
    @Override
    public final void get() {
        Object val = ConfigHolder.lazyValue.getValue();
        if (val != null) {
            throw new ClassCastException();
        }
    }
}
