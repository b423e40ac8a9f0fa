/*
 * On class load, sets NONE to 0 and runs CacheWrapper.configure(0, 0).
 */
package app.placeholder;

import app.cache.CacheWrapper;

public abstract class Defaults {

    public static final int NONE;

    static {
        NONE = 0;
        CacheWrapper.configure(0, 0);
    }

}
