/*
 * Click handler for the ticket screen whose mode picks the action. Modes 0 and 1 open the
 * purchase-confirmation and speed screens with the ticket origin in the extras, and 2 closes the
 * activity. Any other value shows an alert built from the screen's language texts.
 */
package ticket.handlers

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.parking.IntentExtras
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.bike.SpeedActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

class SubTabTicketClickListener(private val activity: SubTabTicketActivity, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val bundle = Bundle()
                bundle.putInt(IntentExtras.EXTRA_ORIGIN, IntentExtras.ORIGIN_TICKET)
                activity.startActivityWithExtras(bundle, ConfirmBuyActivity::class.java)

            }

            1 -> {
                val bundle = Bundle()
                bundle.putInt(IntentExtras.EXTRA_ORIGIN, IntentExtras.ORIGIN_TICKET)
                activity.startActivityWithExtras(bundle, SpeedActivity::class.java)
            }

            2 -> {
                activity.finish()
            }

            else -> {
                activity.let {
                    val dialog = AlertDialog.Builder(it)
                    // Title and message are null when screenLanguages is null; the dialog is still
                    // shown.
                    dialog.setTitle(activity.screenLanguages?.title)
                    dialog.create()
                    dialog.setMessage(activity.screenLanguages?.description)
                    // Confirming runs TicketDialogClickListener mode 2, which reads the auto-renew
                    // switch and sends the renew request.
                    dialog.setPositiveButton(
                        activity.getString(R.string.btn_ok),
                        TicketDialogClickListener(activity, 2)
                    )
                    dialog.setNegativeButton(it.getText(R.string.btn_ESCLUDE), DialogClickAction(0))
                    dialog.show()
                }
            }
        }
    }
}
