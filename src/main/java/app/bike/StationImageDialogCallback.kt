package app.bike

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.g_2
import app.history.DialogClickListener
import app.image.Initializer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import kotlin.jvm.internal.Ref
import ticket.handlers.DialogClickAction

/**
 * Opens the station confirmation dialog once its image is ready; title is a shared reference read
 * only at load time.
 */
class StationImageDialogCallback(
    private val activity: ChooseBikeActivity,
    private val position: Position,
    private val stationName: String,
    private val title: Ref.ObjectRef<String>,
): Initializer {

    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // Clears pending loads so a later callback does not open a second dialog.
        activity.pendingCallbacks.clear()
        // A null bitmap still produces a drawable, so the dialog opens without an image.
        val graphic: Drawable = BitmapDrawable(Resources.getSystem(), bitmap)
        val message = title.element

        val builder = g_2(activity).apply {
            n(stationName)
            f(graphic)
            h(message)
            i(activity.getText(R.string.str_cancel),
                DialogClickAction(11))
            k(activity.getString(R.string.str_continue),
                DialogClickListener(3, activity, position))
        }
        // The dialog is shown only while the activity has focus; otherwise this load shows
        // nothing.
        if (activity.hasWindowFocus()) {
            builder.p()
        }
    }
}
