/*
 * Hosts the use-history fragment under a toolbar whose title comes from the stored screen-language
 * entries. onCreate inflates a layout that contains a toolbar, installs it as the action bar and
 * builds the preference helper through AppModule. It then takes the title of the entry named after
 * BUTTON_USE_HISTORY. The fragment is added only on first creation, so a recreated activity keeps
 * the one the fragment manager restored instead of stacking a second copy.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.ui.base.BaseActivity
import app.ui.binding.MultiLayoutBinding
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.di.AppModule
import app.history.HistoryFragment3 as UseHistoryFragment
import modules.ActivityModule
import app.navigation.NavigationHelper
import enums.NoticeType
import preferences.AppPreferenceHelper

class HistoricoAtivacaoActivity : BaseActivity() {
    private lateinit var binding: MultiLayoutBinding
    private lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MultiLayoutBinding.inflateWithToolbar(layoutInflater)
        setContentView(binding.container as LinearLayout)
        // The toolbar is installed before the supportActionBar calls below, so the up arrow and
        // show() act on this toolbar.
        setSupportActionBar((binding.binding as MultiLayoutBinding).container as Toolbar)

        appPreferenceHelper = AppModule().also {
            it.appConfig = ActivityModule(this, false)
        }.withDefaults().provideStorage()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Screen title comes from the configured screen languages
        val title = (appPreferenceHelper.getScreenLanguages()
                as Iterable<ScreenLanguages?>?)
            ?.find { it?.name == NoticeType.BUTTON_USE_HISTORY.name }
            ?.title

        // If the list is null or no entry matches, the activity keeps the title it already has.
        if (title != null) {
            setTitle(title)
        }

        // A non-null bundle means the activity is being recreated, for example after rotation, and
        // the fragment is already back in place.
        if (savedInstanceState == null) {
            NavigationHelper.showFragment(
                this, UseHistoryFragment())
        }
    }
}
