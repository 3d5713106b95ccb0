/*
 * Reads one string setting from the Android settings provider as a zero-argument function, so a
 * caller can fetch the current value each time it invokes it.
 */
package app.device

import android.provider.Settings
import app.settings.ContentResolverHolder

internal class SettingsStringReader(
    private val holder: ContentResolverHolder,
    private val key: String,
    private val settingsType: Int
) : () -> String {

    override operator fun invoke(): String {
        // Type 0 reads Global, 1 reads Secure, and any other value reads System, with a null
        // result turned into an empty string.
        return when (settingsType) {
            0 -> Settings.Global.getString(holder.contentResolver, key)
            1 -> Settings.Secure.getString(holder.contentResolver, key)
            else -> Settings.System.getString(holder.contentResolver, key)
        } ?: ""
    }
}
