/*
 * Acts as a Picasso target for a station image. Once the bitmap arrives, it shows a dialog in
 * ChooseBikeActivity with the station name as title, the image as icon and the current text of
 * title as message. The continue button hands the activity and position to DialogClickListener,
 * and a failed load shows nothing.
 */
package app.bike

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import app.history.DialogClickListener
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import kotlin.jvm.internal.Ref
import ticket.handlers.DialogClickAction

class StationImageDialogCallback(
    private val activity: ChooseBikeActivity,
    private val position: Position,
    private val stationName: String,
    private val title: Ref.ObjectRef<String>,
): Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        // Every bitmap delivery empties activity.imageTargets before the dialog is built.
        activity.imageTargets.clear()
        val graphic: Drawable = BitmapDrawable(Resources.getSystem(), bitmap)
        // Read when the bitmap loads, so text put into the Ref after this callback was created is
        // the message shown.
        val message = title.element

        val builder = AlertDialog.Builder(activity).apply {
            setTitle(stationName)
            setIcon(graphic)
            setMessage(message)
            setNegativeButton(activity.getText(R.string.str_cancel),
                DialogClickAction(11))
            setPositiveButton(activity.getString(R.string.str_continue),
                DialogClickListener(3, activity, position))
        }
        // Without window focus the dialog is not shown, and this callback does not offer the
        // loaded image again.
        if (activity.hasWindowFocus()) {
            builder.show()
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
