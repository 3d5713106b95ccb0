package notification

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Picasso target of the push notification's image: a loaded image is shown as the big picture,
 * a failed load posts the notification without one.
 */
class ServiceDelegate(private val service: MyFirebaseMessagingService) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        service.showNotification(bitmap, true)
    }

    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
        service.showNotification(null, false)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
