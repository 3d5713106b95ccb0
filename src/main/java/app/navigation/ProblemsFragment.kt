/*
 * Lists the problems of the stored bike project in a dialog and opens ReportProblemsActivity for
 * the one tapped. onCreate builds the preference store through AppModule and reads the required
 * ticket from the arguments. onCreateView inflates the layout and wraps a header button, the list
 * and two text views in a SearchListBinding. onViewCreated fills the texts from the stored screen
 * language entry named REPORTED_PROBLEM and sets a SelectionAdapter over the problems, with this
 * fragment as the item listener. onItemClick forwards the chosen Problem and the ticket to the
 * activity.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SelectionAdapter
import app.di.AppModule
import app.listener.ItemClickListener
import modules.ActivityModule
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.runnables.ClickListener
import app.ui.binding.SearchListBinding
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity

class ProblemsFragment : DialogFragment(), ItemClickListener<Any> {
    var binding: SearchListBinding? = null

    private val dataItems: MutableList<Problem> = mutableListOf()

    /**
     * The placeholder here is replaced in onCreate, before any view code reads it.
     */
    var ticket: Ticket = Ticket()
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreferenceHelper = AppModule().withAppConfig(ActivityModule(requireContext(), false)).withDefaults().provideStorage()
        // Throws when the arguments lack a ticket under IntentExtras.EXTRA_TICKET, so callers must always
        // supply one before showing this dialog.
        ticket = arguments?.getParcelable<Ticket>(IntentExtras.EXTRA_TICKET)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558557, container, false)
        // id always names the view being looked up, so the exception below reports the first
        // missing one.
        var id = 2131361949
        val header = view.findViewById<Button>(id)
        if (header != null) {
            id = 2131362876
            val list = view.findViewById<RecyclerView>(id)
            if (list != null) {
                id = 2131363365
                val titleView = view.findViewById<TextView>(id)
                if (titleView != null) {
                    id = 2131363405
                    val subtitleView = view.findViewById<TextView>(id)
                    if (subtitleView != null) {
                        val layout = view as ConstraintLayout
                        binding = SearchListBinding(layout, header, list, titleView, subtitleView, 9)
                        return layout
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = binding!!.list as RecyclerView

        // With no stored languages or no REPORTED_PROBLEM entry, both texts keep what the layout
        // gives them.
        appPreferenceHelper.getScreenLanguages()?.firstOrNull { it.name == "REPORTED_PROBLEM" }?.apply {
            (binding!!.searchField as TextView).text = title
            (binding!!.toolbar as TextView).text = description
        }

        // The adapter gets its own ArrayList copy of the project's problems; row clicks come back
        // through onItemClick.
        list.adapter =
            SelectionAdapter(
                ArrayList<Any>(appPreferenceHelper.getBikeProject().problems as Collection<Problem>),
                requireContext(), this, 1
            )
        list.itemAnimator = DefaultItemAnimator()
        // Tells RecyclerView that adapter changes never change its size, so it can skip
        // re-measuring.
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(requireContext())

        (binding!!.header as Button).setOnClickListener(ClickListener(this, 13))
    }

    /**
     * Selection events are ignored; only clicks open the report screen.
     */
    override fun onItemSelected(view: View, element: Any) {
    }

    override fun onItemClick(view: View, problem: Any) {
        val intent = Intent(requireContext(), ReportProblemsActivity::class.java)
        // Uses the literal keys "problem" and "ticket", not IntentExtras.EXTRA_TICKET, so
        // ReportProblemsActivity must read these exact keys.
        intent.putExtra("problem", problem as Problem)
        intent.putExtra("ticket", ticket)
        startActivity(intent)
    }
}
