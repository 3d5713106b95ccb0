/*
 * Lets a user pick items for a Problem received in the intent, and enables the advance button only
 * once the required inputs are filled in. onCreate reads the problem, an optional project id and
 * an optional ticket from the extras. It then sets the title and hint, hides one input depending
 * on the ticket and problem id, and fills the list. The adapter reports selections through
 * onItemSelected and onItemUnselected, which keep selectedItems and the itemsSelected flag in
 * step, and each change ends in updateAdvanceButton. Presenter results come back through the
 * ProblemsView callbacks, and dialogs are shown only while the window has focus.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.tasks3.MultiplexCallback
import app.adapter.ReportListener as ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import network.RetrofitBuilder
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import app.ui.binding.ActivityReportProblemsBinding
import app.di.AppModule as AppComponent
import app.parking.AppUtils
import app.listener.ItemClickListener
import modules.ActivityModule
import dialog.GeneralPaymentPresenter
import problems.ProblemClickListener
import problems.ProblemTextWatcher
import problem.ProblemInteractorImpl as ProblemsInteractor
import problem.ProblemView as ProblemsView
import views.ViewUtils as ButtonUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ReportProblemsActivity :
    BaseActivity(),
    ItemClickListener<Any>,
    ProblemsView {
    lateinit var apiClient: RetrofitBuilder

    lateinit var presenterProblems: GeneralPaymentPresenter

    lateinit var adapter: ItemAdapter
    val selectedItems: MutableList<Item> = mutableListOf()
    /**
     * Starts as an empty Problem and is overwritten from the "problem" extra when extras exist;
     * the list adapter later dereferences it with !!, so it must be non-null by then.
     */
    var problem: Problem? = Problem()
    var ticket: Ticket = Ticket()
    /**
     * Set once a "ticket" extra is present; it decides which input gets hidden and relaxes the
     * advance rule for problem id 1.
     */
    var hasTicket = false
    var projectId: String = ""

    /**
     * Readiness flags read by updateAdvanceButton; this class itself writes only itemsSelected,
     * which mirrors whether selectedItems is non-empty.
     */
    val problemChosen = AtomicBoolean(false)
    val descriptionFilled = AtomicBoolean(false)
    val itemsSelected = AtomicBoolean(false)

    lateinit var binding: ActivityReportProblemsBinding



    companion object{
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportProblemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val component = AppComponent()
        component.appConfig = ActivityModule(this, false)
        val builtComponent = component.withDefaults()
        apiClient = builtComponent.apiClient()
        presenterProblems = GeneralPaymentPresenter(20, false)

        // Replaced by a presenter bound to the problems interactor, this view and this context
        val interactor = ProblemsInteractor()
        // Replaces the bare GeneralPaymentPresenter built just above; only this one has an interactor, view and
        // context attached.
        presenterProblems = GeneralPaymentPresenter(20, false).also { it.interactor = interactor; it.disposables = CompositeDisposable() }
        presenterProblems.view = this
        presenterProblems.context = this

        val extras: Bundle? = intent.extras
        if (extras != null) {
            problem = extras.getParcelable("problem")
            var text = getString(R.string.report_title_problem, problem?.title)
            binding.tvTitle.text = text

            if (intent.hasExtra("projectId")) {
                projectId = intent.getStringExtra("projectId").toString()
            }

            // Problem id 2 gets the "specify" hint for the description field; any other id,
            // including a null problem, gets the general hint.
            text = getString(
                if (problem?.id == 2) {
                    R.string.report_hint_problem_specify
                } else {
                    R.string.report_hint_problem
                }
            )
            binding.tilDescription.hint = text

            // The second argument tells the watchers apart: 0 on the problem field, 1 on the
            // description field.
            binding.tilProblem.editText?.addTextChangedListener(ProblemTextWatcher(this, 0))
            binding.tilDescription.editText?.addTextChangedListener(ProblemTextWatcher(this, 1))

            if (intent.hasExtra("ticket")) {
                hasTicket = true
                ticket = intent.getParcelableExtra("ticket")!!
                // With a ticket, problem id 1 hides the problem card and keeps the description,
                // while every other id hides the description field instead.
                if (problem?.id == 1) {
                    binding.cardProblem.visibility = View.GONE
                } else {
                    binding.tilDescription.visibility = View.GONE
                }
            }
        }

        with(binding.rvList) {
            // The adapter gets a fresh ArrayList copied from the problem's items and this activity
            // for two of its parameters; selection events come back into onItemSelected and
            // onItemUnselected.
            this@ReportProblemsActivity.adapter = ItemAdapter(
                ArrayList<Any>(problem!!.items),
                this@ReportProblemsActivity,
                this@ReportProblemsActivity,
                2
            )
            addItemDecoration(DividerItemDecoration(this@ReportProblemsActivity, DividerItemDecoration.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ReportProblemsActivity)
            setAdapter(this@ReportProblemsActivity.adapter)
        }

        binding.btnBack.setOnClickListener(ProblemClickListener(this, 0))

        // Starts disabled and is re-evaluated in updateAdvanceButton after each selection change.
        ButtonUtils.setButtonEnabled(binding.btnAdvance, false)
        binding.btnAdvance.setOnClickListener(ProblemClickListener(this, 1))
    }

    override fun sendProblemResponse(response: ProblemsResponse) {
    }

    override fun insertProblemResponse(response: StationInsertProblemResponse) {

        // The error dialog's positive button is routed to a MultiplexCallback built with this
        // activity and 12.
        val listener = MultiplexCallback(this, 12)

        // A dialog is built only when the response carries an error; otherwise builder stays null
        // and nothing is shown.
        val builder = response.response?.error?.let {
            AppUtils.createOkDialogDefault(this, it)
        }
        if (builder != null) {
            builder.positiveCallback = listener
        }

        // Without window focus the dialog is dropped, not queued for later.
        if (hasWindowFocus()) {
            builder?.show()
        }
    }

    override fun showError(error: ErrorMessage) {
        if (hasWindowFocus()) {
            AppUtils.createOkDialogDefault(this, error).show()
        }
    }

    override fun showLoading(show: Boolean) {
        binding.loading.container.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onItemSelected(view: View, element: Any) {
        // Duplicates are ignored, and the element is cast to Item only when it is new.
        if (!selectedItems.contains(element)) {
            selectedItems.add(element as Item)
        }
        itemsSelected.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    override fun onItemUnselected(view: View, element: Any) {
        // Removing an element that is not in the list changes nothing, but the flag and button are
        // recomputed anyway.
        selectedItems.remove(element)
        itemsSelected.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    /**
     * Example: for problem id 1 without a ticket, with items selected and a problem chosen but no
     * description, the result is true && false && true, so the button stays disabled; with a
     * ticket, the same selection alone enables it. Ids other than 1 and 2 leave the button as it
     * is.
     */
    fun updateAdvanceButton() {
        when (problem?.id) {
            1 -> {
                if (hasTicket) {
                    ButtonUtils.setButtonEnabled(
                        binding.btnAdvance,
                        itemsSelected.get()
                    )
                } else {
                    ButtonUtils.setButtonEnabled(
                        binding.btnAdvance,
                        problemChosen.get() && descriptionFilled.get() && itemsSelected.get()
                    )
                }
            }
            // Id 2 ignores descriptionFilled, which matches its description field being optional
            // to the button.
            2 -> {
                ButtonUtils.setButtonEnabled(
                    binding.btnAdvance,
                    problemChosen.get() && itemsSelected.get()
                )
            }
        }
    }
}
