package views

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R

/** Small view helpers the screens share. */
object ViewUtils {

    /**
     * Turns [button] on or off; a disabled button takes no taps, so a request is not sent twice
     * while it runs, and is drawn faded so the state shows.
     */
    @JvmStatic
    fun setButtonEnabled(button: View, enabled: Boolean) {
        button.isEnabled = enabled
        button.isClickable = enabled
        button.alpha = if (enabled) 1f else 0.5f
    }

    /**
     * Draws [button] as active or faded. Unlike [setButtonEnabled] it still takes taps, so its
     * handler can point out what is missing.
     */
    @JvmStatic
    fun setActive(button: View, active: Boolean) {
        button.alpha = if (active) 1f else 0.5f
    }

    /** Shows [view] or removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The text colours of a dialog action button drawn in [color]: [color] while enabled, the
     * theme's disabled grey while disabled.
     */
    @JvmStatic
    fun contrastColor(context: Context, color: Int): ColorStateList {
        val disabled = ContextCompat.getColor(context, R.color.disabled)
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
            intArrayOf(disabled, color),
        )
    }
}
