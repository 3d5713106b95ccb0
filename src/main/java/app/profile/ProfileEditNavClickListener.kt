package app.profile

import android.view.View
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

/**
 * Close control of the personal data screen: action 0 goes back like the system back key, any
 * other action closes the screen.
 */
class ProfileEditNavClickListener(private val activity: ProfileEditActivity, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            else -> activity.finish()
        }
    }
}
