/*
 * Displays the descriptions of the items passed under the "problemList" extra and closes when the
 * delete button is tapped. onCreate appends each item's description to labelText in list order.
 * The ProblemsView callbacks have empty bodies, so presenter results have no visible effect here.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import android.os.Bundle
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import app.ui.binding.ActivitySendReportProblemsBinding
import java.util.ArrayList
import problem.ProblemView as ProblemsView

class SendReportProblemsActivity : BaseActivity(), ProblemsView {
    lateinit var binding: ActivitySendReportProblemsBinding

    private val selectedItems: MutableList<Item> = mutableListOf()

    companion object{
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendReportProblemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras: Bundle? = intent.extras
        if (extras != null) {
            val itemList = extras.getParcelableArrayList<Item>("problemList") as ArrayList<Item>
            // Descriptions are appended back to back with no separator, so items with descriptions
            // "A" and "B" show as "AB".
            itemList.forEach { item ->
                binding.labelText.append(item.description)
            }
        }

        // Only finishes this activity; no result is set for the caller.
        binding.deleteButton.setOnClickListener {
            finish()
        }
    }

    override fun showLoading(show: Boolean) {

    }

    override fun insertProblemResponse(response: StationInsertProblemResponse) {

    }
    override fun sendProblemResponse(response: ProblemsResponse) {

    }

    override fun showError(error: ErrorMessage) {

    }

}
