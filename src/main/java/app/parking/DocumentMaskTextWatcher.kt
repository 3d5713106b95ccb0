package app.parking

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Mask watcher of a document, date or card field of a form: formats the typed digits with the
 * mask, sets valid when the mask is filled and lets the form update its button.
 */
class DocumentMaskTextWatcher(
    private val context: Context,
    private val field: EditText,
    private val listener: ErrorDialogListener,
    private val mask: String,
    private val valid: AtomicBoolean
) : TextWatcher {

    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (updating) return
        val formatted = MaskTextWatcher.applyMask(mask, s?.toString() ?: "")
        updating = true
        field.setText(formatted)
        field.setSelection(formatted.length)
        updating = false
        // A last group longer than four places is open (the card number's: 13 to 19 digits end in
        // it), so reaching it is enough; any other mask must be filled.
        val lastGroup = mask.length - 1 - mask.indexOfLast { it != '#' }
        valid.set(formatted.length == mask.length || lastGroup > 4 && formatted.length > mask.length - lastGroup)
        listener.refreshButton()
    }

    override fun afterTextChanged(s: Editable?) {}
}
