/*
 * Routes text-change callbacks from one input field to one of eleven screens, chosen by the
 * integer mode given at construction. For each mode, the onTextChanged branch casts target to that
 * screen's type. It then either updates a validity flag and refreshes a confirm or send button, or
 * passes the text to a list adapter's filter. beforeTextChanged and afterTextChanged use the same
 * mode to pick a private hook, and return early when the framework passes null. Each mode must be
 * paired with the matching target type, because every branch casts target directly and a mismatch
 * throws ClassCastException.
 */
package app.navigation

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton
import app.parking.AppUtils
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.rallazo.RallaZoActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import app.bike.BikeStationListFragment
import app.vehicle.register.AddVehicleFragment

/**
 * target is held as the broad listener type and narrowed in each branch. Modes 0 to 9 select fixed
 * screens, and any other value, negatives included, falls through to RegisterCardActivity.
 */
class FormTextWatcher(private val target: View.OnCreateContextMenuListener, private val mode: Int) : TextWatcher
{
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int)
    {
        // Passes the pending change (start, count, after) to this mode's hook. A null sequence
        // returns from the callback before any hook runs.
        when (mode)
        {
            0    -> textHook1(start, count, after, sequence ?: return)
            1    -> textHook2(start, count, after, sequence ?: return)
            2    -> textHook3(start, count, after, sequence ?: return)
            3    -> textHook4(start, count, after, sequence ?: return)
            4    -> textHook5(start, count, after, sequence ?: return)
            5    -> textHook6(start, count, after, sequence ?: return)
            6    -> textHook7(start, count, after, sequence ?: return)
            7    -> textHook8(start, count, after, sequence ?: return)
            8    -> textHook9(start, count, after, sequence ?: return)
            9    -> textHook10(start, count, after, sequence ?: return)
            else -> textHook11(start, count, after, sequence ?: return)
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int)
    {
        when (mode)
        {
            0    ->
            {
                (target as FragmentController2).apply()
                {
                    // Reads the length from the fragment's own field rather than from sequence.
                    // The code is valid only at exactly six characters: with five or seven
                    // characters the flag is false, and a missing editText gives null, which never
                    // equals 6.
                    codeValid.set(binding.progressBar.editText?.text?.length == 6)
                    updateConfirmButton()
                }
            }
            1    ->
            {
                (target as ForgotPasswordDialogFragment).validate.set(!sequence.isNullOrBlank())
                // The flag is true once the text holds any non-whitespace character. The button
                // refresh runs after the flag is set, so it sees the new value.
                target.updateConfirmButton()
            }
            // The dialog's accept state is set straight from the text, without a separate flag
            // here.
            2    ->
            {
                (target as TokenValidationDialog).setAcceptEnabled(!sequence.isNullOrBlank())
            }
            3    ->
            {
                (target as AddVehicleFragment).apply()
                {
                    // The non-blank result is stored in loading, and updateButtonState then reads
                    // it to set the button.
                    loading.set(!sequence.isNullOrBlank())
                    updateButtonState()
                }
            }
            // Each change re-runs the adapter's filter on the whole current text. The matching
            // itself happens inside the adapter's Filter.
            4    ->
            {
                (target as BikeStationListFragment).bikeStationAdapter.filter.filter(sequence.toString())
            }
            // Same per-keystroke filtering as mode 4, using the flag list adapter.
            5    ->
            {
                (target as FlagActivity).flagAdapter.getFilter().filter(sequence.toString())
            }
            6    ->
            {
                // The material dialog's own input watcher: FormTextWatcherLibraryParts.
            }
            7    ->
            {
                // Computed once before apply, so sendEnabled and the button style both come from
                // the same value.
                val validate = !sequence.isNullOrBlank()
                (target as ElderlyActivity).apply()
                {
                    sendEnabled = validate
                    // setButtonStyle receives the inverse of validate, so blank text passes true
                    // and any other text passes false.
                    AppUtils.setButtonStyle(this, binding.btSend, !validate)
                }
            }
            8    ->
            {
                (target as NewPasswordActivity).apply()
                {
                    // Same flag-then-refresh order as mode 1, so refreshButton reads the updated
                    // validateFlag.
                    validateFlag.set(!sequence.isNullOrBlank())
                    refreshButton()
                }
            }
            9    ->
            {
                val validate = !sequence.isNullOrBlank()
                (target as RallaZoActivity).apply()
                {
                    sendEnabled = validate
                    // rightButton is cast to MaterialButton to suit setButtonStyle, so a view of
                    // another type throws here.
                    AppUtils.setButtonStyle(this, binding.rightButton as MaterialButton, !validate)
                }
            }
            else ->
            {
                // Reached by every mode outside 0 to 9.
                val validate = !sequence.isNullOrBlank()
                (target as RegisterCardActivity).apply()
                {
                    isReady = validate
                    refreshButton()
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?)
    {
        when (mode)
        {
            // Uses the same mode dispatch as beforeTextChanged and returns before any hook when
            // editable is null.
            0    -> editHook1(editable ?: return)
            1    -> editHook2(editable ?: return)
            2    -> editHook3(editable ?: return)
            3    -> editHook4(editable ?: return)
            4    -> editHook5(editable ?: return)
            5    -> editHook6(editable ?: return)
            6    -> editHook7(editable ?: return)
            7    -> editHook8(editable ?: return)
            8    -> editHook9(editable ?: return)
            9    -> editHook10(editable ?: return)
            else -> editHook11(editable ?: return)
        }
    }

    // Hook parameters are named start, before and count, but they receive beforeTextChanged's
    // start, count and after in that order.
    private fun textHook1(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook2(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook3(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook4(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook5(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook6(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook7(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook8(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook9(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook10(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun textHook11(start: Int, before: Int, count: Int, sequence: CharSequence)
    {

    }

    private fun editHook1(editable: Editable)
    {

    }

    private fun editHook2(editable: Editable)
    {

    }

    private fun editHook3(editable: Editable)
    {

    }

    private fun editHook4(editable: Editable)
    {

    }

    private fun editHook5(editable: Editable)
    {

    }

    private fun editHook6(editable: Editable)
    {

    }

    private fun editHook7(editable: Editable)
    {

    }

    private fun editHook8(editable: Editable)
    {

    }

    private fun editHook9(editable: Editable)
    {

    }

    private fun editHook10(editable: Editable)
    {

    }

    private fun editHook11(editable: Editable)
    {

    }
}
