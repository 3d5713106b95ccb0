package app.security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Looks for signs of a rooted or tampered system: a test-keys build, an su binary on the usual
 * paths, or a root manager app installed. [mode] 0 runs every check.
 */
class RuntimeChecker(val context: Context, val mode: Byte) {
    val isSuspicious: Boolean
        get() = testKeys() || suBinary() || rootApp()

    private fun testKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun suBinary(): Boolean = SU_PATHS.any { File(it).exists() }

    private fun rootApp(): Boolean = ROOT_PACKAGES.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private val SU_PATHS = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su")
        private val ROOT_PACKAGES = arrayOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.noshufou.android.su")
    }
}
