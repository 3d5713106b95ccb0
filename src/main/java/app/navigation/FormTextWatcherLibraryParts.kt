package app.navigation

import android.graphics.Color
import android.view.View
import dialogs.DialogInterface2

// Mode 6 of FormTextWatcher: the input watcher of the material-dialogs library's MaterialDialog
// (DialogTextWatcher with invalidateInputMinMaxIndicator), kept verbatim; the app's dialog
// (dialogs.DialogInterface2) watches its own input.
class FormTextWatcherLibraryParts(private val target: View.OnCreateContextMenuListener, private val mode: Int)
{
    fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int)
    {
        when (mode)
        {
            6    ->
            {
                // The sequence is assumed to be non-null in this mode. A null sequence throws
                // here.
                val length = sequence!!.toString().length

                (target as DialogInterface2).apply()
                {
                    // While the builder is busy, the positive button is left as it is and the
                    // input is not treated as blank.
                    val isBlanked = if (builder.isBusy)
                    {
                        false
                    }
                    else
                    {
                        // Empty input disables the positive button. Unlike the other modes,
                        // whitespace alone still counts as input.
                        val disabledButton = length == 0
                        positiveButton.isEnabled = !disabledButton
                        disabledButton
                    }

                    if (hintView != null)
                    {
                        hintView.visibility = View.GONE

                        // A length is never negative, so the length < -1 branches never run. The
                        // hint is tinted transparent for empty input and with the error colour
                        // otherwise.
                        val currentColor = if ((isBlanked && length == 0) || length < -1)
                        {
                            Color.TRANSPARENT
                        }
                        else
                        {
                            builder.errorColor
                        }

                        val disabledButton = if (length < -1)
                        {
                            true
                        }
                        else
                        {
                            isBlanked && length == 0
                        }

                        messageView.tint(currentColor)
                        positiveButton.isEnabled = !disabledButton
                    }
                }
            }
        }
    }
}
