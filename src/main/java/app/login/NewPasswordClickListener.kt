/*
 * Click handler for NewPasswordActivity whose behaviour is fixed by the action code given at
 * construction. Action 0 opens FlagActivity for a result with request code 3. Any other code reads
 * the entered login and sends a password request with the activity's selected type label.
 */
package app.login

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import extensions.removeMask

class NewPasswordClickListener(
    private val activity: NewPasswordActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.startActivityForResult(
                    Intent(
                        activity,
                        FlagActivity::class.java
                    ), 3
                )
            }
            else -> {
                // Email input is sent as typed; for every other type label the text first goes
                // through removeMask.
                val login = if (activity.selectedTypeLabel == "EMAIL") {
                    // If editText is null, the safe call gives null and toString() turns it into
                    // the literal text "null" instead of throwing.
                    activity.binding.recyclerView.editText?.text.toString()
                } else {
                    activity.binding.recyclerView.editText?.text.toString()
                        .removeMask()
                }
                activity.sendPasswordRequest(login!!, activity.selectedTypeLabel)
            }
        }
    }
}
