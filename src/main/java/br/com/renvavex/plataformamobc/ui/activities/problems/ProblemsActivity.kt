/*
 * Shows the problems stored with the saved bike project as a tappable list, and opens
 * ReportProblemsActivity for the problem that is tapped. onCreate builds an AppModule to get the
 * preference store. It then reads both the screen texts and the project's problems from that
 * store. Each tap puts the chosen Problem and the projectId from the launching intent into an
 * intent started through reportLauncher, whose result goes to a MultiplexCallback.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapter.SelectionAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.binding.RefreshListBinding
import br.com.renvavex.plataformamobc.data.models.Problem
import app.tasks3.MultiplexCallback
import clicks.ClickHandler
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import enums.NoticeType
import app.di.AppModule
import app.measurement.MeasurementHelper
import app.listener.ItemClickListener
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore

class ProblemsActivity : BaseActivity(), ItemClickListener<Any> {
    private lateinit var binding: RefreshListBinding
    val requestCode: Int = 110
    private lateinit var appPreferenceHelper: PreferenceStore
    private val problems = mutableListOf<Problem>()
    private var projectId: String = ""
    companion object { private const val DEFAULT_VALUE = 0
    }
    /**
     * The launcher is registered in a property initializer so it exists before the activity is
     * started, as the Activity Result API requires; registering it later in the lifecycle throws.
     */
    private val reportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiplexCallback(this, 11) as ActivityResultCallback<ActivityResult>)

    override fun onItemClick(v: View, item: Any) {
        val p = item as Problem
        val intent = Intent(this, ReportProblemsActivity::class.java)
        intent.putExtra("problem",  p)
        // projectId is read at tap time, so the value set near the end of onCreate is the one
        // sent, even though the adapter is attached first. It stays empty when the launching
        // intent had no such extra.
        intent.putExtra("projectId",  projectId)
        reportLauncher.launch(intent)
    }

    override fun onItemLongClick(view: View, item: Any) {
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Build the dependency graph and take the preference store from it
        val appModule = AppModule()
        appModule.dataRepository = MeasurementHelper(12)
        appModule.appConfig = ActivityModule(this, false)
        appPreferenceHelper = appModule.withDefaults().provideStorage()
        val recyclerView: RecyclerView = binding.refresh as RecyclerView

        val screenLanguages = appPreferenceHelper.getScreenLanguages()
        // The safe call skips null entries. When no entry matches, the title and empty view keep
        // their layout text.
        val languages = screenLanguages?.firstOrNull { it?.name == NoticeType.REPORTED_PROBLEM.toString() }
        if (languages != null) {
            (binding.title as TextView).text = languages.title
            (binding.emptyView as TextView).text = languages.description
        }
        binding.avatar.setOnClickListener(ClickHandler(this, 0))
        // Copies the project's problems into a new list typed as Any, to match the adapter's item
        // type.
        val items = ArrayList<Any>(appPreferenceHelper.getBikeProject().problems as Collection<Problem>)
        recyclerView.adapter = SelectionAdapter(items, this, this, 1)
        (binding.items as View).setOnClickListener(ClickHandler(this, 1))

        if (intent.hasExtra("projectId")) {
            projectId = intent.getStringExtra("projectId").toString()
        }

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        // Initialize a new layout manager
        recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
