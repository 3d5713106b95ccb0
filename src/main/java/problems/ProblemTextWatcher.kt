package problems

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

/**
 * Watches one field of the problem report: kind 0 the problem, any other kind the description.
 * A field counts as filled when it holds any non-blank text; the send button is then re-evaluated.
 */
class ProblemTextWatcher(val activity: ReportProblemsActivity, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {
        val filled = !text.isNullOrBlank()
        if (kind == 0) activity.problemChosen.set(filled) else activity.descriptionFilled.set(filled)
        activity.updateAdvanceButton()
    }
}
