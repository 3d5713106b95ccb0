package app.messaging

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Receives the messaging token fetched by a screen and stores it; the kind says which screen
 * (2 login, 26 account creation). The stored token is sent with that screen's request.
 */
class TokenSuccessListener(private val target: Any, private val kind: Int) : OnSuccessListener<String> {

    override fun onSuccess(token: String) {
        when (kind) {
            2 -> (target as LoginActivity).appPreferenceHelper.saveFirebaseToken(token)
            26 -> (target as CreateAccountActivity).appPreferenceHelper.saveFirebaseToken(token)
        }
    }
}
