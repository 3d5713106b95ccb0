/*
 * Sends a problem report or closes the description dialog, depending on kind. Kind 0 reads the
 * typed description. If the fragment has a listener, it casts that listener to
 * ReportProblemsActivity and builds an IssueRequestParams from the activity's stored user,
 * selected items, ticket, address and notes fields. It passes the request to the activity's
 * presenter and then dismisses the dialog. Any other kind only dismisses.
 */
package app.navigation

import android.util.Log
import android.view.View
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import com.google.android.material.textfield.TextInputEditText
import ticket.request.IssueRequestParams

class ButtonClickListener(val fragment: ReportDescriptionFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                // Uses binding!!, so the click must come while the fragment's view exists, between
                // onCreateView and onDestroyView.
                val message = fragment.binding!!.messageInput.text.toString()
                val listener = fragment.listener
                // With no attached listener nothing is sent, but the dialog is still dismissed
                // below.
                if (listener != null) {
                    (listener as ReportProblemsActivity).apply {
                        // A missing user falls back to an empty id rather than failing; a missing
                        // ticket token does the same in the request.
                        val user = appPreferenceHelper.user()?.globalId ?: ""
                        val items = selectedItems.map { it.id.toString() }
                        // issues is the list's string form, so selected ids 3 and 7 become "[3,
                        // 7]".
                        val requestModel = IssueRequestParams(
                            userToken = appPreferenceHelper.userToken(),
                            userId = user,
                            token = ticket.ticketToken ?: "",
                            actualLocation = (binding.addressField as TextInputEditText).text.toString(),
                            referencePoint = (binding.notesField as TextInputEditText).text.toString(),
                            description = message,
                            issues = items.toString(),
                            projectId = projectId.toString()
                        )

                        // Anything thrown while checking the network or sending is logged and
                        // shown to the user instead of propagating out of the click.
                        try {
                            if (TimerHelper.isNetworkConnected(this)) {
                                presenterProblems.requestProblemReport(requestModel)
                            } else {
                                showMessage(TimerHelper.createErrorMessage(this))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            showMessage(TimerHelper.createEmptyMessage(this))
                        }
                    }
                }
                // Runs whether or not a request was sent.
                fragment.dismiss()
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
