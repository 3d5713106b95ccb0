package problems

import android.view.View
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import preferences.AppPreferenceHelper
import ticket.request.IssueRequestParams

/** The report screen's buttons: kind 0 goes back, kind 1 sends the report (ws37). */
class ProblemClickListener(val activity: ReportProblemsActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        val prefs = AppPreferenceHelper(activity)
        // The typed text of the visible field: the description, or the problem when the
        // description is hidden for a ticket's report.
        val description = activity.binding.tilDescription.editText?.text?.toString().takeUnless { it.isNullOrEmpty() }
            ?: activity.binding.tilProblem.editText?.text?.toString().orEmpty()
        val request = IssueRequestParams(
            prefs.getUserToken(),
            prefs.getUser()?.globalId ?: "",
            activity.ticket.ticketToken ?: "",
            "",
            "",
            description,
            activity.selectedItems.joinToString(",") { it.id.toString() },
            activity.projectId
        )
        if (TimerHelper.isNetworkConnected(activity)) {
            activity.presenterProblems.requestProblemReport(request)
        } else {
            activity.showError(TimerHelper.createErrorMessage(activity))
        }
    }
}
