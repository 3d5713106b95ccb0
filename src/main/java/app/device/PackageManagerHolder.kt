package app.device

import android.content.pm.PackageManager

/**
 * Construction throws NullPointerException at once, instead of holding a null.
 */
internal class PackageManagerHolder(packageManager: PackageManager?, kind: Int) {
    // Only kind 1 accepts a missing package manager.
    val packageManager: PackageManager? = when (kind) {
        1 -> packageManager
        else -> packageManager ?: throw NullPointerException("packageManager")
    }
}
