/*
 * Shows InfoFragment under a toolbar that has an up button and a title taken from stored screen
 * languages. onCreate inflates the list layout and builds an AppModule around an ActivityModule to
 * get preference storage. It then wires a TicketPresenter to a new MessageInteractor and attaches
 * this activity as the presenter's view. Errors reported through showError become OK dialogs.
 */
package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.view.MenuItem
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.ui.binding.ListScreenBinding
import app.di.AppModule
import enums.NoticeType
import messages.InfoFragment
import interactors.MessageInteractor
import modules.ActivityModule
import app.navigation.NavigationHelper
import preferences.AppPreferenceHelper as PreferenceStore
import presenter.TicketPresenter
import app.parking.AppUtils
import views.MessageView

class MessageActivity : BaseActivity(), MessageView {

    lateinit var messagePresenter: TicketPresenter
    lateinit var appPreferenceHelper: PreferenceStore

    override fun showError(error: ErrorMessage) {
        val builder = AppUtils.createOkDialogDefault(this, error)
        // The dialog is built every time but shown only while this window has focus, so an error
        // that arrives at any other moment is not displayed.
        if (this.hasWindowFocus()) builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ListScreenBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        val appModule = AppModule().apply {
            appConfig = ActivityModule(
                this@MessageActivity,
                false
            )
        }
        val configuredModule = appModule.withDefaults()
        appPreferenceHelper = configuredModule.provideStorage()

        // Replace the injected presenter with one bound to a fresh interactor and this view
        val interactor = MessageInteractor()
        val presenter = TicketPresenter()
        presenter.interactor = interactor
        messagePresenter = presenter
        presenter.attachView(this)
        messagePresenter.context = this
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Picks the first screen-language entry whose name equals the BUTTON_MESSAGES key; a null
        // list or no match leaves the toolbar title empty through orEmpty.
        val labelMessages = appPreferenceHelper.getScreenLanguages()?.firstOrNull { it?.name == NoticeType.BUTTON_MESSAGES.key }

        NavigationHelper.setToolbarTitle(
            this,
            labelMessages?.title.orEmpty()
        )

        // The fragment is added only on first creation, because after recreation the framework
        // restores the existing fragment and adding another would stack a duplicate.
        savedInstanceState ?: run {
            NavigationHelper.addFragment(this, InfoFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate closes this screen rather than opening a parent
            // activity.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
