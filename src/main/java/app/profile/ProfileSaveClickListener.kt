package app.profile

import android.util.Log
import android.view.View
import app.parking.IntentExtras
import app.parking.TimerHelper
import app.request2.UpdateUserRequest
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity

/**
 * Save button of the personal data screen: sends the form's data as the user's update. [option] is
 * the mode the screen was opened in; the document-photo mode locks every field, so nothing is
 * sent from it.
 */
class ProfileSaveClickListener(private val activity: ProfileEditActivity, private val option: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (option == IntentExtras.OPTION_DOCUMENT_PHOTO) return
        val preferences = activity.appPreferenceHelper
        val binding = activity.binding
        // An empty user token falls back to the access token.
        val userToken = if (preferences.getUserToken() == "") preferences.getAccessToken() else preferences.getUserToken()
        val request = UpdateUserRequest(
            mapOf(
                "userToken" to userToken,
                "globalid" to (preferences.getUser()?.globalId ?: ""),
                "name" to binding.edProfileName.text.toString(),
                "email" to binding.edEmailProfile.text.toString(),
                "phone" to binding.edPhoneProfile.text.toString(),
                "cpf" to binding.edCpfProfile.text.toString(),
                "dob" to binding.edtDobProfile.text.toString(),
                "imei" to preferences.getIMEI(),
            )
        )
        binding.btUpdateEdit.isEnabled = false
        try {
            if (TimerHelper.isNetworkConnected(activity)) {
                activity.presenterLogin.requestUpdateUser(request)
            } else {
                activity.showError(TimerHelper.createErrorMessage(activity))
                activity.showLoading(false)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            activity.showError(TimerHelper.createEmptyMessage(activity))
            activity.showLoading(false)
        }
    }
}
