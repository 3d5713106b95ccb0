package app.fingerprint

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import app.util.ComponentRegistrarAdapter
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.collections.ArraysKt

/**
 * The fingerprint's MediaDrm device id, which the shrinker had merged into
 * app.util.ComponentRegistrarAdapter's companion (hence its unused parameter). The digest
 * algorithm (SingletonY) is one of the fingerprint's hidden strings and ByteFormatter its byte
 * formatter, both missing with the rest of the fingerprint; `ArraysKt.r` is the shrunk
 * joinToString, whose separator is not known.
 */
object MediaDrmIdReader {
    /**
     * Returns the formatted digest of the Widevine device unique id.
     */
    @JvmStatic
    @Throws(UnsupportedSchemeException::class, IOException::class, NoSuchAlgorithmException::class)
    fun getDeviceUniqueId(sp: ComponentRegistrarAdapter): String {
        // The scheme UUID is fixed, so the constructor throws UnsupportedSchemeException on
        // devices without that scheme.
        val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
        val drm = MediaDrm(uuid)
        val id = try {
            drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        } finally {
            // The session is released before hashing, so the digest work does not hold the DRM
            // resource.
            if (Build.VERSION.SDK_INT >= 28) drm.release()
            else drm.release()
        }
        // The digest algorithm comes from SingletonY. An unsupported name throws
        // NoSuchAlgorithmException to the caller.
        val algorithm = MessageDigest.getInstance(SingletonY.instance.algorithm())
        algorithm.update(id)
        // The result's text form depends entirely on ByteFormatter, so changing it changes
        // every id already stored.
        return ArraysKt.r(algorithm.digest(), ByteFormatter.instance)
    }
}
