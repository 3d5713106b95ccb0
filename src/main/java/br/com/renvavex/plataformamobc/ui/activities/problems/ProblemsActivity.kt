package br.com.renvavex.plataformamobc.ui.activities.problems

import app.adapter.SelectionAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Z_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.binding.RefreshListBinding
import br.com.renvavex.plataformamobc.data.models.Problem
import callbacks.ResultHandler
import clicks.ClickHandler
import contracts.StartActivityForResultContract
import core.NoticeType
import app.di.AppModule
import app.core.ValueFactory2
import listener.ItemClickListener
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore

class ProblemsActivity : BaseActivity(), ItemClickListener {
    private lateinit var binding: RefreshListBinding
    private val requestCode: Int = 110
    private lateinit var appPreferenceHelper: PreferenceStore
    private val problems = mutableListOf<Problem>()
    private var projectId: String = ""
    companion object { private const val DEFAULT_VALUE = 0
    }
    private val reportLauncher = registerForActivityResult(StartActivityForResultContract(0), ResultHandler(this, 11))

    override fun onItemClick(v: View, item: Any) {
        val p = item as Problem
        val intent = Intent(this, ReportProblemsActivity::class.java)
        intent.putExtra("problem",  p)
        intent.putExtra("projectId",  projectId)
        // Each report screen gets both the tapped problem and the current project id.
        reportLauncher.launch(intent)
    }

    override fun onItemLongClick(view: View, item: Parcelable) {
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Build the dependency graph and take the preference store from it
        val appModule = AppModule()
        // Both modules are set before withDefaults() so that the graph is built from these values.
        appModule.valueFactory = ValueFactory2(12)
        appModule.activityModule = ActivityModule(this, false)
        // The store must be ready before the language lookup and the item list below, since both
        // read from it.
        appPreferenceHelper = appModule.withDefaults().preferenceStore()
        val recyclerView: RecyclerView = binding.refresh

        val screenLanguages = Z_2.p(appPreferenceHelper, "appPreferenceHelper", NoticeType.REPORTED_PROBLEM, "screenLanguagesEnum")
        // Only the entry whose name matches REPORTED_PROBLEM is used; if none matches, or the
        // lookup yields null, the title and empty view keep the text from the layout.
        val languages = screenLanguages?.firstOrNull { it?.name == NoticeType.REPORTED_PROBLEM.toString() }
        if (languages != null) {
            binding.title.text = languages.title
            binding.emptyView.text = languages.description
        }
        binding.avatar.setOnClickListener(ClickHandler(this, 0))
        // The stored value is copied into a new ArrayList, so the adapter works on its own list
        // rather than the collection held by the preference store.
        val items = ArrayList(appPreferenceHelper.getBikeProject().value as Collection<Problem>)
        recyclerView.adapter = SelectionAdapter(items, this, this, 1)
        binding.items.setOnClickListener(ClickHandler(this, 1))

        // projectId stays empty unless the launching intent carries it. Clicks read the field only
        // when they happen, so setting it after the adapter is built is enough.
        if (intent.hasExtra("projectId")) {
            projectId = intent.getStringExtra("projectId").toString()
        }

        recyclerView.itemAnimator = DefaultItemAnimator()
        // This tells the RecyclerView that content changes do not alter its own size.
        recyclerView.setHasFixedSize(true)
        // Initialize a new layout manager
        recyclerView.layoutManager = LinearLayoutManager(this)
    }
}
