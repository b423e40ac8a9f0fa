/*
 * Static helpers: an empty no-op method and a factory that builds a delegate-last class loader
 * over a dex path with a given parent.
 */
package app.imagedecode;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {

    public static void doNothing() {
    }

    public static DelegateLastClassLoader newClassLoader(ClassLoader parent, String dexPath) {
        return new DelegateLastClassLoader(dexPath, parent);
    }
}
