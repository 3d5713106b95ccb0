package app.navigation

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.turncard.CardActionListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CreditCard

/**
 * Asks to confirm removing the card passed as the "card" argument, under the "title" argument.
 * On confirmation the target fragment gets the card back through onActivityResult, under its
 * request code.
 */
class RemoveCardDialog : DialogFragment() {

    /** The host screen when it removes the card itself (TurnCardActivity); null otherwise. */
    var cardActionListener: CardActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cardActionListener = context as? CardActionListener
    }

    /** Closes the dialog once a choice has been handled. */
    fun dismissDialog() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val card: CreditCard? = arguments?.getParcelable("card")
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("title"))
            .setPositiveButton(R.string.dialog_remove_btn_ok) { _, _ ->
                val data = Intent().putExtra("card", card)
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
