/*
 * Runs one LoginActivity action per click, chosen by the id fixed at construction.
 */
package app.login

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class LoginClickListener(private val loginActivity: LoginActivity, private val id: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Ids 0 to 3 map to fixed actions; any other value, such as 4 or -1, attempts login.
        when (id) {

            0 -> {
                val intent = Intent(loginActivity, FlagActivity::class.java)
                // Request code 3 identifies the FlagActivity result when it returns to
                // LoginActivity.
                loginActivity.startActivityForResult(intent, 3)
            }

            1 -> loginActivity.binding.tieditTelefone.setText("")

            2 -> loginActivity.startActivity(Intent(loginActivity, NewPasswordActivity::class.java))

            3 -> loginActivity.onBackPressed()

            //Se o usuário estiver tentando realizar login.
            else -> loginActivity.attemptLogin()
        }
    }
}
