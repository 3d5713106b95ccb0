package app.navigation

import android.view.View

/**
 * Kind 0 sends the entered CVV to the callback, if any, before calling T; any other kind only
 * calls T.
 */
class ActionButtonListener(val owner: ActionDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val cvv = owner.binding!!.messageInput.text.toString()
                owner.callback?.validateCvv(cvv)
                owner.T()
            }
            else -> owner.T()
        }
    }

}
