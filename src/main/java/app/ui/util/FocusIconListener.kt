/*
 * Recolors an EditText and its leading icon on focus changes, using one pair of color resources
 * for mode 0 and another pair for every other mode. On each change it reloads the drawable from
 * iconResId and mutates it, so the tint does not reach other users of that resource. It then tints
 * the icon SRC_IN, gives the hint and text the same color, and sets the icon as the left compound
 * drawable. The view argument is ignored, so only the stored editText is restyled.
 */
package app.ui.util

import android.graphics.PorterDuff
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat

class FocusIconListener(
    private val editText: EditText,
    private val iconResId: Int,
    private val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                val icon = ContextCompat.getDrawable(editText.context, iconResId)
                // Focused and unfocused colors come from two fixed resource ids; any non-zero mode
                // uses the pair in the other branch.
                val color = if (hasFocus) 2131099730 else 2131099724
                icon?.mutate()?.setColorFilter(ContextCompat.getColor(editText.context, color), PorterDuff.Mode.SRC_IN)
                editText.setHintTextColor(ContextCompat.getColor(editText.context, color))
                editText.setTextColor(ContextCompat.getColor(editText.context, color))
                // Replaces the left drawable and clears the top, right and bottom ones to null.
                editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
            else -> {
                val icon = ContextCompat.getDrawable(editText.context, iconResId)
                val color = if (hasFocus) 2131100935 else 2131100960
                icon?.mutate()?.setColorFilter(ContextCompat.getColor(editText.context, color), PorterDuff.Mode.SRC_IN)
                editText.setHintTextColor(ContextCompat.getColor(editText.context, color))
                editText.setTextColor(ContextCompat.getColor(editText.context, color))
                editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }
    }
}
