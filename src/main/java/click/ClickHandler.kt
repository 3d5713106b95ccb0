package click

import android.util.Log
import android.view.View
import app.parking.TimerHelper
import app.request2.AddressRequest
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity

/**
 * The address screen's clicks; kind picks the control: 0 closes the screen, 1 sends the address
 * typed into the form.
 */
class ClickHandler(private val activity: ProfileAddressActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()

            else -> {
                val preferences = activity.appPreferenceHelper
                // An empty user token falls back to the access token.
                val userToken = if (preferences.getUserToken() == "") preferences.getAccessToken() else preferences.getUserToken()
                val binding = activity.binding
                val request = AddressRequest(
                    preferences.getUser()?.globalId ?: "",
                    userToken,
                    binding.titleView.text.toString(),
                    binding.nameField.text.toString(),
                    binding.phoneField.text.toString(),
                    binding.emailField.text.toString(),
                    binding.notesField.text.toString(),
                    binding.addressField.text.toString(),
                    binding.cardView.text.toString(),
                )
                // The button stays disabled until the answer comes back; setLoading(false)
                // enables it again.
                binding.btUpdateEdit.isEnabled = false
                try {
                    if (TimerHelper.isNetworkConnected(activity)) {
                        activity.presenterUserUpdateAddress.updateAddress(request)
                    } else {
                        activity.setLoading(false)
                        activity.showError(TimerHelper.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    activity.setLoading(false)
                    activity.showError(TimerHelper.createEmptyMessage(activity))
                }
            }
        }
    }
}
