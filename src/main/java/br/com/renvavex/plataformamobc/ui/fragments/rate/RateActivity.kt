/*
 * Sets the rate layout and builds an AppModule, backed by an ActivityModule for this activity, to
 * reach storage. It titles the toolbar from the stored screen language named BUTTON_PAYMENT_FARES,
 * or uses an empty title when none matches or the list is null.
 */
package br.com.renvavex.plataformamobc.ui.fragments.rate

import android.os.Bundle
import android.view.MenuItem
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.di.AppModule
import enums.NoticeType
import modules.ActivityModule as ApplicationModule
import app.navigation.NavigationHelper
import app.rate.ui.ClickAdapterHolder

class RateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rate)

        val appConfig = AppModule()
        appConfig.appConfig = ApplicationModule(this, false)

        val screenLanguages = appConfig.withDefaults().provideStorage().getScreenLanguages()
        val language = screenLanguages?.firstOrNull {
            (it as ScreenLanguages?)?.name == "BUTTON_PAYMENT_FARES"
        } as ScreenLanguages?
        val title = language?.title ?: ""

        NavigationHelper.setToolbarTitle(this, title)

        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            NavigationHelper.addFragment(this, ClickAdapterHolder())
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
