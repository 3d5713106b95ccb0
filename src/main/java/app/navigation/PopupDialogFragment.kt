package app.navigation

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.Picasso
import preferences.AppPreferenceHelper

/**
 * The server's popup (info answer `popup`, kept by the preference store) for an inbox message whose
 * redirect is "POPUP": its image, which opens the popup's urlRedirect when tapped.
 */
class PopupDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val popup = AppPreferenceHelper(requireContext()).getPopup()
        val image = ImageView(requireContext())
        image.adjustViewBounds = true
        if (!popup?.url.isNullOrEmpty())
            Picasso.get().load(popup!!.url).into(image)
        image.setOnClickListener {
            popup?.urlRedirect?.takeIf { it.isNotEmpty() }?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(image).create()
    }
}
