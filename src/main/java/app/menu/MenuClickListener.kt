/*
 * Handles taps on the menu's header views for MenuFragment. Types 0 and 1 both open the profile
 * screen inside the fragment. Any other type signs out: it clears the stored token, login, access
 * token, cards and vehicles, resets the intro flag and starts the introduction screen.
 */
package app.menu

import android.content.Intent
import android.view.View
import app.parking.IntentExtras
import app.profile.ProfileHostFragment
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity

class MenuClickListener (private val fragment: MenuFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 ->    fragment.addFragment(ProfileHostFragment())
            1 ->    fragment.addFragment(ProfileHostFragment())
            else -> {
                val intent = Intent(fragment.context, IntroductionActivity::class.java)
                fragment.appPreferenceHelper.saveFirebaseToken("")
                fragment.appPreferenceHelper.saveLogin(null)
                fragment.appPreferenceHelper.saveAccessToken("")
                fragment.appPreferenceHelper.saveCreditCards(arrayListOf())
                fragment.appPreferenceHelper.saveVehicles(arrayListOf())
                IntentExtras.introShown = false
                // Clearing the task drops the whole back stack, so Back cannot return to screens
                // of the signed-out session.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(intent)
            }
        }
    }
}
