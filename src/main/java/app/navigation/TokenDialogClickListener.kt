/*
 * Performs one of three token-dialog actions chosen by action. 0 scrolls the dialog's scroller to
 * the bottom after a delay. 1 hides the keyboard and validates the entered token. Any other value
 * hides the keyboard, tells the host activity to move on and closes the dialog.
 */
package app.navigation

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView

/**
 * Listener que executa ações na tela do dialog de Token
 */
class TokenDialogClickListener(
    private val dialog: TokenValidationDialog,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // The scroll runs 400 ms later, and requireNotNull throws if the binding was cleared
            // in between.
            0 -> dialog?.let { dialog ->
                dialog.binding!!.scroller.postDelayed({
                    requireNotNull(dialog.binding)
                    (dialog.binding!!.scroller as ScrollView).fullScroll(ScrollView.FOCUS_DOWN)
                }, 400)
            }

            1 -> dialog?.let { dialog ->
                val imm = dialog.requireContext()
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(dialog.binding!!.inputField.windowToken, 0)
                dialog.validateToken()
            }

            else -> dialog?.let { dialog ->
                val imm = dialog.requireContext()
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(dialog.binding!!.inputField.windowToken, 0)
                (dialog.activity as NavigationListener?)?.onNext()
                dialog.dialog?.dismiss()
            }
        }
    }
}
