package util

object PermissionUtils {

    /** Runs a package's signer lookup; a package that can't be read gives [fallback]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> certLookup(lookup: () -> Any, fallback: T): T = try {
        lookup() as T
    } catch (e: Exception) {
        fallback
    }
}
