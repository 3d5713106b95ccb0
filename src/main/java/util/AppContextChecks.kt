package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

/**
 * Process-wide values shared between app components. The push service keeps the last message's
 * title, text, image URL, type and redirect here for the notification it posts afterwards.
 */
object AppContextChecks {

    /** Title of the last push message. */
    @JvmField
    var title: String? = null

    /** Text of the last push message. */
    @JvmField
    var text: String? = null

    /** Image URL of the last push message; null or empty when it had none. */
    @JvmField
    var imageUrl: String? = null

    /** Type and redirect of the last push message, which its notification's tap hands to the launcher. */
    @JvmField
    var type: String? = null

    @JvmField
    var redirect: String? = null

    /** The file path behind a gallery [uri], or null when the uri is null or has no path. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }

    /** The picture stored at [path], or null when it can't be decoded. */
    @JvmStatic
    fun getBitmap(path: String): Bitmap? {
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Returns [value], or throws NullPointerException with [message] when it is null.
     */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T {
        if (value == null) {
            throw NullPointerException(message)
        }
        return value
    }
}
