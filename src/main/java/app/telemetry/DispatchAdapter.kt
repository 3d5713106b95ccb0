/*
 * Handles a dialog click by branching on the type fixed at construction and never on which button
 * was pressed.
 */
package app.telemetry

import dialogs.DialogClickListener
import dialogs.DialogInterface2
import dialogs.DialogWhich
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

internal class DispatchAdapter(val type: Int) : DialogClickListener {

    override fun onClick(dialogInterface: DialogInterface2, i: DialogWhich) {
        // Type 16 cancels the dialog, 19 and 20 each read a static value from a separate activity
        // class, and every other type reads a third one.
        when (type) {
            16 -> {
                dialogInterface.cancel()
                return
            }
            19 -> {
                ConfirmBuyZaeActivity.bonusCode
                return
            }
            20 -> {
                ConfirmNewBuyZaeActivity.bonusCode
                return
            }
            else -> {
                ConfirmNewBuyZaeMapActivity.bonusText
                return
            }
        }
    }
}
