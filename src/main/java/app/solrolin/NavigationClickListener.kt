/*
 * Handles a dialog button by starting navigation in the Google Maps app to the stored coordinates,
 * ignoring both the dialog and which button was pressed.
 */
package app.solrolin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class NavigationClickListener(
    private val latitude: Double, private val longitude: Double, private val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The doubles keep their default formatting, so -23.55 and -46.63 give q=-23.55,-46.63.
        val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")

        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri).apply {
            // Because the intent is restricted to this package, startActivity throws
            // ActivityNotFoundException when that app is absent.
            setPackage("com.google.android.apps.maps")
        }

        context.startActivity(mapIntent)
    }
}
