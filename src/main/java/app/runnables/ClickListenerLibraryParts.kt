package app.runnables

import K5.DropdownController
import K5.DropdownState
import K5.PasswordVisibilityController
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.material.datepicker.m_2
import com.jallelor.sdk.capture2.byte_

/** Library branches moved out of ClickListener (Material text field end icons, MaterialCalendar, SDK capture view). */
class ClickListenerLibraryParts(val target: Any?, val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View) {
        val owner = target
        when(kind) {
            6 -> {
                val controller = owner as DropdownController
                val searchField = controller.searchField
                // With no search field, neither the text nor the search state is cleared.
                if(searchField != null) {
                    searchField.getText()?.clear()
                    controller.clearSearch()
                }
            }

            7 -> (owner as DropdownState).reset()
            8 -> {
                val controller = owner as PasswordVisibilityController
                val passwordField = controller.passwordField
                if(passwordField != null) {
                    // Saved before toggling so the cursor can be put back; -1 means no selection
                    // and is skipped.
                    val selectionEnd = passwordField.getSelectionEnd()
                    // Masked becomes plain; any other transformation, including none, becomes
                    // masked.
                    if(passwordField.getTransformationMethod() is PasswordTransformationMethod) {
                        passwordField.setTransformationMethod(null)
                    }
                    else {
                        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if(selectionEnd >= 0) {
                        passwordField.setSelection(selectionEnd)
                    }

                    controller.refresh()
                }
            }

            23 -> {
                (owner as m_2).m0()
            }

            24 -> byte_.u0(owner as byte_, view)
        }
    }
}
