package util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.security.MessageDigest

/** Fills the form of a call to the app's server with a request's fields and their checksum. */
object StringUtils {

    /**
     * Copies [fields] into [params] (a missing value as an empty string), then puts under [key]
     * in [checksumTarget] the checksum of every field of [params] but [key]: the lowercase hex
     * SHA-256 of `name=value` pairs sorted by name and joined with `&`.
     */
    @JvmStatic
    fun putChecksum(
        params: MutableMap<String, String>,
        fields: Map<String, *>,
        checksumTarget: MutableMap<String, String>,
        key: String,
    ) {
        for ((name, value) in fields) {
            params[name] = value?.toString() ?: ""
        }
        checksumTarget[key] = checksum(params.filterKeys { it != key })
    }

    @JvmStatic
    fun putAllWithChecksum(
        params: MutableMap<String, String>,
        fields: Map<String, *>,
        checksumTarget: MutableMap<String, String>,
        key: String,
    ) {
        putChecksum(params, fields, checksumTarget, key)
    }

    /** The call's results delivered on the main thread ([expression] only names the call). */
    @JvmStatic
    fun <T : Any> observeOnMainThread(call: Observable<T>, expression: String): Observable<T> =
        call.observeOn(AndroidSchedulers.mainThread())

    private fun checksum(fields: Map<String, String>): String {
        val text = fields.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
