/*
 * Reacts to check changes on the account creation form, with clickId choosing the effect. Id 0
 * unmasks or masks the password field and recolors its label. Any other value records the checked
 * state on the activity and asks it to refresh its button.
 */
package createaccount

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton

import app.ui.binding.CreateAccountFormBinding
import androidx.core.content.ContextCompat

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

class CreateAccountCheckedListener ( private val activity : CreateAccountActivity,
    private val clickId : Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged( button : CompoundButton?, isChecked : Boolean ) {
        when(clickId){
            0 -> {
                val binding = activity.form
                // Checked shows the password as plain text with a black label, and unchecked
                // restores masking with the dark primary color. The label color is set inside the
                // branch that yields the transformation method.
                binding.tieSenha.transformationMethod =
                    if (!isChecked) {
                        binding.showPasswordLabel.setTextColor(ContextCompat.getColor(activity, R.color.primary_color_dark))
                        PasswordTransformationMethod.getInstance()
                    }
                    else {
                        binding.showPasswordLabel.setTextColor(ContextCompat.getColor(activity, R.color.black))
                        HideReturnsTransformationMethod.getInstance()
                    }
            } else -> {
                // Checked stores documentType "S" and hasNoInviteCode true, and unchecked stores
                // "N" and false. refreshButton runs afterward so the button reflects the new
                // values.
                when(isChecked){
                    true -> {
                        activity.documentType = "S"
                        activity.hasNoInviteCode = true
                    } false -> {
                        activity.documentType = "N"
                        activity.hasNoInviteCode = false
                    } }
                activity.refreshButton()
            }
        }
    }
}
