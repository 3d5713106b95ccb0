/*
 * Validates the account creation form as the user types. One watcher instance is attached per
 * field, and clickId decides which validity flag on CreateAccountActivity it updates before
 * calling refreshButton. Only onTextChanged does work; afterTextChanged and beforeTextChanged
 * route each id from 0 to 7 to a private hook whose body is empty, so they have no effect. Ids 1,
 * 3 and 6 set no flag and only refresh the button, and any id other than 0 to 6 is treated as the
 * password field.
 */
package createaccount

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns


import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity

class CreateAccountTextWatcher (
    private val activity: CreateAccountActivity,
    private val clickId: Int) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (clickId) {
            0 -> {
                // Null or blank text marks the name invalid, and any other text marks it valid.
                val isNameValid = !s.isNullOrBlank()
                activity.companyValid = isNameValid
                activity.refreshButton()
                val binding = activity.form
                // The text size shrinks once the name exceeds 18 characters, so a 19-character
                // name uses smallTextSize and an 18-character one uses largeTextSize.
                if (s!!.length > 18) binding.tieName.textSize = activity.smallTextSize
                else binding.tieName.textSize = activity.largeTextSize
            }
            1 -> activity.refreshButton()
            2 -> {
                activity.addressValid = !s.isNullOrBlank()
                activity.refreshButton() }
            3 -> activity.refreshButton()
            4 -> {
                activity.mobileValid = !s.isNullOrBlank()
                activity.refreshButton()
            }
            5 -> {
                val binding = activity.form
                // Validity needs non-blank s and a match of tieEmail's current text against
                // Patterns.EMAIL_ADDRESS. On failure, emailValid becomes false and the field shows
                // invalid_email.
                if (!s.isNullOrBlank() &&
                        Patterns.EMAIL_ADDRESS.matcher(binding.tieEmail.text.toString()).matches()) {
                    activity.emailValid = true
                } else {
                    activity.emailValid = false
                    binding.tieEmail.error = activity.getString(R.string.invalid_email)
                }
                activity.refreshButton()
            }
            6 -> activity.refreshButton()
            else -> {
                // Any non-blank text counts as a valid password; no length or content rule applies
                // here.
                activity.passwordValid = !s.isNullOrBlank()
                activity.refreshButton()
            }
        }
    }
    /**
     * Each of these hooks returns at once and ignores its arguments, so the callbacks that call
     * them change nothing.
     */
    private fun emptyEditableHookA(s: Editable?) {return}
    private fun emptyEditableHookB(s: Editable?) {return}
    private fun emptyEditableHookC(s: Editable?) {return}
    private fun emptyEditableHookD(s: Editable?) {return}
    private fun emptyEditableHookE(s: Editable?) {return}
    private fun emptyEditableHookF(s: Editable?) {return}
    private fun emptyEditableHookG(s: Editable?) {return}
    private fun emptyEditableHookH(s: Editable?) {return}
    private fun emptyTextHookI(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookJ(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookK(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookL(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookM(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookN(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookO(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    private fun emptyTextHookP(start: Int, count: Int, after: Int, s: CharSequence?) {return}
    override fun afterTextChanged(s: Editable?) {
        // Ids outside 0 to 7 match no branch and call nothing.
        when (clickId) {
            0 -> emptyEditableHookA(s)
            1 -> emptyEditableHookB(s)
            2 -> emptyEditableHookC(s)
            3 -> emptyEditableHookD(s)
            4 -> emptyEditableHookE(s)
            5 -> emptyEditableHookF(s)
            6 -> emptyEditableHookG(s)
            7 -> emptyEditableHookH(s)
        }
    }
    override fun beforeTextChanged( s : CharSequence?, start : Int, count : Int, after : Int ) {
        // The arguments are passed to the hooks in a different order than received, which has no
        // effect because the hooks ignore them.
        when (clickId) {
            0 -> emptyTextHookI(start, count, after, s)
            1 -> emptyTextHookJ(start, count, after, s)
            2 -> emptyTextHookK(start, count, after, s)
            3 -> emptyTextHookL(start, count, after, s)
            4 -> emptyTextHookM(start, count, after, s)
            5 -> emptyTextHookN(start, count, after, s)
            6 -> emptyTextHookO(start, count, after, s)
            7 -> emptyTextHookP(start, count, after, s)
        }
    }
}
