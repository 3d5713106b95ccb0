package app.navigation

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity

/**
 * Check listener of a screen's switches; kind 2 is the login's show-password box, which shows the
 * password while checked and hides it otherwise.
 */
class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            2 -> {
                val activity = target as LoginActivity
                activity.binding.tieSenha.transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance()
                    else PasswordTransformationMethod.getInstance()
                activity.binding.tieSenha.setSelection(activity.binding.tieSenha.text?.length ?: 0)
            }
        }
    }
}
