// Stands in for the GIF library's native library installer (ReLinker's APK installer; not in the served
// android-gif-drawable). The int picks the installer's variant.
package app.installer

class NativeInstaller(@JvmField val kind: Int)
