/*
 * Shows the ticket alert dialog once Picasso has loaded a logo bitmap, acting as the Picasso
 * Target. The failed and pre-load callbacks do nothing, so no dialog appears when the image fails
 * to load.
 */
package ticket.handlers

import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import kotlin.jvm.internal.Ref

class BitmapLoadCallback(
    private val activity: SubTabTicketActivity,
    private val ticketToken: String?,
    private val labelRef: Ref.ObjectRef<*>
) : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
        activity.pendingCallbacks.clear()
        val logo = BitmapDrawable(Resources.getSystem(), bitmap)
        // The label is read from the shared reference when the bitmap arrives, so later changes to
        // it are seen; it must hold a String or null.
        val label = labelRef.element as String?
        val onConfirm = TicketActionRunnable(activity, 2)
        activity.showAlertDialog(ticketToken, label, logo, onConfirm)
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }

}
