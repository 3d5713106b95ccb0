package app.profile

import android.content.Intent
import android.util.Log
import app.parking.TimerHelper
import app.session.UserSession
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity

/**
 * Deferred profile action: kind 0 deletes the account, any other kind logs the user out.
 */
class ProfileActionTask(
    private val owner: ProfileFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val tokenForRequest = if (owner.preferenceHelper.getUserToken() == "") owner.preferenceHelper.getAuthToken() else owner.preferenceHelper.getUserToken()
                val request = UserSession(tokenForRequest, owner.currentGlobalId)
                try {
                    // Without a network the delete is not attempted and a connection error is
                    // shown.
                    if (TimerHelper.isNetworkAvailable(owner.requireContext())) {
                        owner.deleteAccountPresenter.deleteAccount(request)
                    } else {
                        owner.showError(TimerHelper.createErrorMessage(owner.requireContext()))
                    }
                } catch (exception: Exception) {
                    Log.e("Plataforma", "Error: ", exception)
                    owner.showError(TimerHelper.createEmptyMessage(owner.requireContext()))
                }
            }
            else -> {
                // Clears the stored session and restarts at the introduction screen
                val intent = Intent(owner.context, IntroductionActivity::class.java)
                // Tokens are reset to empty rather than null, matching the empty-string checks
                // used when choosing a token.
                owner.preferenceHelper.setUserToken("")
                owner.preferenceHelper.setUser(null)
                owner.preferenceHelper.setAuthToken("")
                owner.preferenceHelper.setVehicles(ArrayList())
                owner.preferenceHelper.setPaymentCards(ArrayList())
                // Starts the introduction screen as a fresh task, clearing the back stack so
                // pressing back cannot return to logged-in screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                owner.startActivity(intent)
            }
        }
        return Unit
    }
}
