/*
 * Shows the use-history fragment and titles the screen from the stored screen-language entry named
 * after BUTTON_USE_HISTORY. onCreate sets the inflated container as content, builds the preference
 * helper through AppModule and looks up the title. It adds the fragment only when there is no
 * saved state. The binding is kept only as a local value, and this screen does not install the
 * binding's toolbar as the action bar.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.widget.LinearLayout
import app.ui.base.BaseActivity
import app.ui.binding.MultiLayoutBinding
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.di.AppModule
import app.history.HistoryFragment3 as UseHistoryFragment
import modules.ActivityModule
import app.navigation.NavigationHelper
import enums.NoticeType
import preferences.AppPreferenceHelper

class HistoricoUtilizadosActivity : BaseActivity() {

    private lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val multiLayoutBinding = MultiLayoutBinding.inflateWithToolbar(layoutInflater)
        val view = multiLayoutBinding.container as LinearLayout

        setContentView(view)

        appPreferenceHelper = AppModule().also {
            it.appConfig = ActivityModule(this, false)
        }.withDefaults().provideStorage()

        // No toolbar from the binding is installed here, so these calls act on whatever action bar
        // the activity already has; if there is none, the ?. skips them.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Screen title comes from the configured screen languages
        val title = (appPreferenceHelper.getScreenLanguages()
                as Iterable<ScreenLanguages?>?)
            ?.find { it?.name == NoticeType.BUTTON_USE_HISTORY.name }
            ?.title

        // The title is applied only when a matching entry with a non-null title exists.
        if (title != null) {
            setTitle(title)
        }

        // On recreation the restored fragment is reused instead of adding another.
        if (savedInstanceState == null) {
            NavigationHelper.showFragment(
                this, UseHistoryFragment())
        }
    }
}
