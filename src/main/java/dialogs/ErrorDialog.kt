package dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.InputType
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R

/**
 * The app's alert dialog, set up member by member and then shown: an icon, a title, a message, up
 * to two buttons with their callbacks, an optional text input, and whether back or a touch outside
 * may close it. Each [show] builds a new [DialogInterface2] from the values set at that moment.
 */
class ErrorDialog(val context: Context) {
    var icon: Drawable? = null
    var title: CharSequence? = null
    var message: CharSequence? = null

    // A button is shown only when its text is not empty.
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null

    // Called on the button's press; the dialog closes after the callback in any case.
    var positiveCallback: DialogClickListener? = null
    var negativeCallback: DialogClickListener? = null

    var cancelable = true
    var canceledOnTouchOutside = true

    // Each colour is applied only when its Set flag is true.
    var titleColor = 0
    var titleColorSet = false
    var positiveColor: ColorStateList? = null
    var positiveColorSet = false
    var negativeColor: ColorStateList? = null
    var negativeColorSet = false

    /** Tint of the text input; 0 keeps the theme's. */
    var widgetColor = 0

    /** The text input is shown only when this is set; it gets the text on the positive button. */
    var inputCallback: InputCallback? = null
    var inputType = InputType.TYPE_CLASS_TEXT
    var inputHint: CharSequence? = null
    var inputPrefill: CharSequence? = null

    /** When false, the positive button is disabled while the input is empty. */
    var inputAllowEmpty = false

    fun setupTitleColor() {
        titleColor = ContextCompat.getColor(context, R.color.colorPrimary)
        titleColorSet = true
    }

    fun setupWidgetColor() {
        widgetColor = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    fun setupPositiveButton() {
        positiveColor = ContextCompat.getColorStateList(context, R.color.colorPrimary)
        positiveColorSet = true
    }

    fun setupNegativeButton() {
        negativeColor = ContextCompat.getColorStateList(context, R.color.colorPrimary)
        negativeColorSet = true
    }

    /** A single positive button with the app's OK label, for dialogs that set no button text. */
    fun setupOkButton() {
        positiveText = context.getString(R.string.ok_button_label)
    }

    fun show(): DialogInterface2 {
        val dialog = DialogInterface2(this)
        dialog.show()
        return dialog
    }
}
