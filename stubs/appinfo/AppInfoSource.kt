// Stand-in for the analytics SDK's app-info source (not served): the installed app's version.
package appinfo

class AppInfoSource(@JvmField val info: AppInfo)

class AppInfo(private val code: Long) {
    fun versionCode(): Long = code
}
