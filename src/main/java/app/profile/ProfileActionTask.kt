/*
 * Runs one of two profile actions, picked by kind, and always returns Unit so it fits the () ->
 * Any shape. Kind 0 sends a balance check for the current global id through the delete-account
 * presenter, or shows an error when there is no network. Any other kind logs the user out: it
 * wipes the stored tokens, user, vehicles and cards, then restarts at the introduction screen.
 */
package app.profile

import android.content.Intent
import android.util.Log
import app.parking.TimerHelper
import app.session.UserSession
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity

class ProfileActionTask(
    private val owner: ProfileFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // An empty user token counts as absent, so the access token is sent in its place.
                val tokenForRequest = if (owner.appPreferenceHelper.getUserToken() == "") owner.appPreferenceHelper.getAccessToken() else owner.appPreferenceHelper.getUserToken()
                val request = UserSession(tokenForRequest, owner.currentGlobalId)
                try {
                    // The try also covers requireContext, which throws when the fragment is
                    // detached. Any exception is logged and shown as a generic message instead of
                    // crashing.
                    if (TimerHelper.isNetworkConnected(owner.requireContext())) {
                        owner.deleteAccountPresenter.requestBalanceCheck(request)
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
                owner.appPreferenceHelper.saveUserToken("")
                owner.appPreferenceHelper.saveUser(null)
                owner.appPreferenceHelper.saveAccessToken("")
                owner.appPreferenceHelper.saveVehicles(ArrayList())
                owner.appPreferenceHelper.saveCreditCards(ArrayList())
                // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to
                // the logged-out profile.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                owner.startActivity(intent)
            }
        }
        return Unit
    }
}
