package app.login

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

/**
 * Watches the login fields; field 0 is the phone, whose validity the mask watcher sets, and any
 * other field is the password, which counts as filled when not blank. Each change updates the
 * login button.
 */
class LoginTextWatcher(private val activity: LoginActivity, private val field: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (field) {
            0 -> activity.refreshButton()
            else -> {
                activity.validPhone = !s.isNullOrBlank()
                activity.refreshButton()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
