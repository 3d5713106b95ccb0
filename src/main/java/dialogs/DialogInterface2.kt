package dialogs

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText

/**
 * The dialog an [ErrorDialog] shows, built from its values. A button press calls that button's
 * callback (the positive one then hands the input text to the input callback) and closes the
 * dialog.
 */
class DialogInterface2(val builder: ErrorDialog) : AlertDialog(builder.context) {
    /** Present only when the builder has an input callback. */
    val input: EditText? = if (builder.inputCallback != null) EditText(builder.context) else null

    init {
        setIcon(builder.icon)
        val title = builder.title
        if (builder.titleColorSet && title != null) {
            val coloredTitle = SpannableString(title)
            coloredTitle.setSpan(ForegroundColorSpan(builder.titleColor), 0, title.length, 0)
            setTitle(coloredTitle)
        } else {
            setTitle(title)
        }
        setMessage(builder.message)
        setButton(BUTTON_POSITIVE, builder.positiveText) { _, _ ->
            builder.positiveCallback?.onClick(this, DialogWhich.POSITIVE)
            if (input != null) {
                builder.inputCallback?.onInput(this, input.text)
            }
        }
        setButton(BUTTON_NEGATIVE, builder.negativeText) { _, _ ->
            builder.negativeCallback?.onClick(this, DialogWhich.NEGATIVE)
        }
        if (input != null) {
            input.inputType = builder.inputType
            input.hint = builder.inputHint
            input.setText(builder.inputPrefill)
            if (builder.widgetColor != 0) {
                input.backgroundTintList = ColorStateList.valueOf(builder.widgetColor)
            }
            setView(input)
        }
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The buttons exist only once the dialog has built its views.
        val positiveColor = builder.positiveColor
        if (builder.positiveColorSet && positiveColor != null) {
            getButton(BUTTON_POSITIVE).setTextColor(positiveColor)
        }
        val negativeColor = builder.negativeColor
        if (builder.negativeColorSet && negativeColor != null) {
            getButton(BUTTON_NEGATIVE).setTextColor(negativeColor)
        }
        if (input != null && !builder.inputAllowEmpty) {
            val positive = getButton(BUTTON_POSITIVE)
            positive.isEnabled = input.text.isNotEmpty()
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    positive.isEnabled = !s.isNullOrEmpty()
                }
            })
        }
    }
}
