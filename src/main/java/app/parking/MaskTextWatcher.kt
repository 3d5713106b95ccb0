package app.parking

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Formats the digits typed in a field with a mask where each '#' takes one digit, for example
 * "(##) #####-####"; validate is set when the mask is filled, then the form updates its button.
 */
class MaskTextWatcher(
    private val mask: String,
    private val ediTxt: EditText,
    private val validate: AtomicBoolean,
    private val refreshInterface: ErrorDialogListener
) : TextWatcher {

    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (updating) return
        val formatted = applyMask(mask, s?.toString() ?: "")
        updating = true
        ediTxt.setText(formatted)
        ediTxt.setSelection(formatted.length)
        updating = false
        validate.set(formatted.length == mask.length)
        refreshInterface.refreshButton()
    }

    override fun afterTextChanged(s: Editable?) {}

    companion object {
        /** Puts the digits of [text] into the '#' slots of [mask]; literals are added only before a digit. */
        @JvmStatic
        fun applyMask(mask: String, text: String): String {
            val digits = text.filter { it.isDigit() }
            val result = StringBuilder()
            var next = 0
            for (slot in mask) {
                if (next >= digits.length) break
                if (slot == '#') {
                    result.append(digits[next])
                    next++
                } else {
                    result.append(slot)
                }
            }
            return result.toString()
        }
    }
}
