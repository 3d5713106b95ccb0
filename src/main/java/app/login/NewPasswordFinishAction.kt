/*
 * Callback handed to OK dialogs that closes NewPasswordActivity; every action code, 0 or any
 * other, finishes the activity.
 */
package app.login

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class NewPasswordFinishAction(private val activity: NewPasswordActivity, private val action: Int) : () -> Unit{
    override fun invoke() {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }

}
