// Stands in for the GIF library's native library loader (ReLinker's system loader; not in the served android-gif-drawable).
package app.nativelib

class LibraryLoader {
    fun loadLibrary(name: String) {
        System.loadLibrary(name)
    }
}
