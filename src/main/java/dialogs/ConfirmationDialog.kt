package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.renvavex.plataformamobc.R

/**
 * Tells the user a request went through: the message comes from the arguments under the "" key,
 * and its button hands over to the host activity when it is a ConfirmationDialogListener.
 */
class ConfirmationDialog : DialogFragment() {

    var listener: ConfirmationDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConfirmationDialogListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString(""))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener?.onConfirm()
            }
            .create()
    }
}
