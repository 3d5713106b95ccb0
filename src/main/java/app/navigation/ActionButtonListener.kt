package app.navigation

import android.view.View

/**
 * Kind 0 sends the entered CVV to the callback, if any, before dismissing the dialog; any other kind only
 * dismisses the dialog.
 */
class ActionButtonListener(val owner: ActionDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val cvv = owner.binding!!.messageEditText.text.toString()
                owner.callback?.validateCvv(cvv)
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }

}
