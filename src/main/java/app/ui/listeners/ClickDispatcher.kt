package app.ui.listeners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.navigation.NavigationHelper
import app.navigation.TokenValidationDialog
import app.navigation.VehicleDetailsFragment
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity

/**
 * Click handler shared by several screens; [kind] selects which screen [owner] is and what
 * [item] holds.
 */
class ClickDispatcher(val kind: Int, val owner: Any?, val item: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The video popup's accept button opens the popup's video in a viewer app; its result,
            // a cancel included, takes the popup on to MainActivity.
            2 -> {
                val activity = owner as RegistrationInstructionsVideoActivity
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse((item as Layout?)?.urlVideo.orEmpty()))
                activity.startActivityForResult(intent, activity.requestCode)
            }

            // The token popup's link text opens the popup's url.
            9 -> {
                val dialog = owner as TokenValidationDialog
                val url = (item as CheckTokenPopup?)?.url
                if (!url.isNullOrEmpty() && dialog.isAdded) {
                    NavigationHelper.portalLink(url, dialog.requireActivity())
                }
            }

            // The vehicle details dialog's remove button hands the vehicle back to the list that
            // opened it (its target), which sends the removal, and closes.
            7 -> {
                val dialog = owner as VehicleDetailsFragment
                val data = Intent().putExtra(IntentExtras.EXTRA_VEHICLE, item as Vehicle)
                dialog.targetFragment?.onActivityResult(dialog.targetRequestCode, Activity.RESULT_OK, data)
                dialog.dismiss()
            }

            else -> throw IllegalArgumentException("ClickDispatcher kind $kind")
        }
    }
}
