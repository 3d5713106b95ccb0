package views

import android.view.View

/** Small view helpers the screens share. */
object ViewUtils {

    /** Enables or disables [button]; a disabled one is drawn faded so the state shows. */
    @JvmStatic
    fun setButtonEnabled(button: View, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.5f
    }
}
