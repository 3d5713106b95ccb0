package createaccount

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton

import app.ui.binding.ProfileFormBinding2
import app.util.ContextColors

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

/**
 * Handles the show-password switch (clickId 0) and, for any other id, the invite-code switch.
 */
class CreateAccountCheckedListener ( private val activity : CreateAccountActivity,
    private val clickId : Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged( button : CompoundButton?, isChecked : Boolean ) {
        when(clickId){
            0 -> {
                val binding = activity.binding.list as ProfileFormBinding2
                binding.tiePassword.transformationMethod =
                    if (!isChecked) {
                        binding.showPasswordLabel.setTextColor(ContextColors.getColor(activity, R.color.primary_color_dark))
                        PasswordTransformationMethod.getInstance()
                    }
                    else {
                        binding.showPasswordLabel.setTextColor(ContextColors.getColor(activity, R.color.black))
                        HideReturnsTransformationMethod.getInstance()
                    }
            } else -> {
                when(isChecked){
                    // Checked stores "S" and unchecked "N"; hasNoInviteCode follows the check
                    // state directly.
                    true -> {
                        activity.inviteFlag = "S"
                        activity.hasNoInviteCode = true
                    } false -> {
                        activity.inviteFlag = "N"
                        activity.hasNoInviteCode = false
                    } }
                // The form is re-validated because hasNoInviteCode gates submit.
                activity.validateForm()
            }
        }
    }
}
