/*
 * Runs a chat screen whose messages appear in a bottom-anchored list. onCreate gets the preference
 * store and builds a TicketPresenter that holds a ChatbotInteractor and a fresh disposable set. It
 * then checks the layout and registers this activity with the presenter as its view and context.
 * The messages list is handed to the adapter, and two buttons get listeners built from this
 * activity with fixed codes; one of those listeners also receives the chat list. Item clicks and
 * long presses do nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.chatbot

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChatAndCardBrandAdapter
import modules.ActivityModule
import app.di.AppModule
import preferences.AppPreferenceHelper as PreferenceStore
import io.reactivex.disposables.CompositeDisposable as Subscriptions
import app.runnables.ClickListener
import presenter.TicketPresenter
import app.ui.base.BaseActivity
import app.ui.binding.SearchListBinding
import app.ui.listeners.ClickDispatcher
import app.listener.ItemClickListener
import br.com.renvavex.plataformamobc.data.models.Chat
import chatbot.ChatBotView
import chatbot.ChatbotInteractor

class ChatBotActivity : BaseActivity(), ChatBotView, ItemClickListener<Any> {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var binding: SearchListBinding
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter : TicketPresenter

    /**
     * This list is the adapter's item list. The cast to ArrayList<Any> in onCreate succeeds at run
     * time because generic types are erased.
     */
    val messages = ArrayList<Chat>()

    lateinit var adapter: ChatAndCardBrandAdapter

    /**
     * Required by ItemClickListener. Taps and long presses on chat rows are ignored.
     */
    override fun onItemClick(view: View, element: Any) {
    }

    override fun onItemLongClick(view: View, element: Any) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configurar módulo da aplicação e pegar agenciador de preferências global
        val appModule = AppModule().apply {
            appConfig = ActivityModule(this@ChatBotActivity, false)
        }
        val appComponent = appModule.withDefaults()
        appPreferenceHelper = appComponent.provideStorage()
        // Requires the presenter module to be set
        appComponent.appConfig!!
        presenter = TicketPresenter(13, false).apply {
            disposables = Subscriptions()
        }

        val chatbotInteractor = ChatbotInteractor()
        // This presenter, with the chatbot interactor and its own disposable set, is the one the
        // rest of the activity uses.
        presenter = TicketPresenter(13, false).apply {
            disposables = Subscriptions()
            interactor = chatbotInteractor
        }

        val root = layoutInflater.inflate(2131558440, null, false)
        // bindViews throws NullPointerException naming the first required view missing from the
        // inflated layout.
        binding = bindViews(root)
        setContentView(root)

        // Gives the presenter this activity as its view and as its context.
        presenter.setView(this)
        presenter.setContext(this)

        // The same chat list goes to the header button's ClickDispatcher below and to the adapter.
        val rvChat = binding.list as RecyclerView

        (binding.header as AppCompatImageButton).setOnClickListener(ClickDispatcher(22, this, rvChat))

        adapter = ChatAndCardBrandAdapter(messages as ArrayList<Any>, this, this, 0)
        rvChat.adapter = adapter

        (binding.searchField as ImageButton).setOnClickListener(ClickListener(this, 27))

        rvChat.setItemAnimator(DefaultItemAnimator())
        rvChat.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        // stackFromEnd anchors rows to the bottom, so a short conversation sits just above the
        // input area instead of at the top.
        manager.stackFromEnd = true
        rvChat.layoutManager = manager
    }

    // Looks up the required views of the layout and throws when one is missing
    private fun bindViews(view: View): SearchListBinding {
        // missingId always holds the id of the view being checked, so the thrown message names the
        // first one that is absent. For example, a layout lacking the message input reports that
        // input's resource name. Four of the eight checked views only need to exist and are not
        // kept.
        var missingId = 2131361930
        val sendButton = ViewBindings.findChildViewById(view, 2131361930) as AppCompatImageButton?
        if (sendButton != null) {
            missingId = 2131362148
            if (ViewBindings.findChildViewById(view, 2131362148) as ConstraintLayout? != null) {
                missingId = 2131362149
                if (ViewBindings.findChildViewById(view, 2131362149) as ConstraintLayout? != null) {
                    missingId = 2131362258
                    val messageInput = ViewBindings.findChildViewById(view, 2131362258) as AppCompatEditText?
                    if (messageInput != null) {
                        missingId = 2131362497
                        val backButton = ViewBindings.findChildViewById(view, 2131362497) as ImageButton?
                        if (backButton != null) {
                            missingId = 2131362874
                            val rvChat = ViewBindings.findChildViewById(view, 2131362874) as RecyclerView?
                            if (rvChat != null) {
                                missingId = 2131363420
                                if (ViewBindings.findChildViewById(view, 2131363420) as TextView? != null) {
                                    missingId = 2131363505
                                    if (ViewBindings.findChildViewById<View>(view, 2131363505) != null) {
                                        // The root must be a ConstraintLayout. The send button,
                                        // message input, back button and chat list are the views
                                        // passed on.
                                        return SearchListBinding(
                                            view as ConstraintLayout as ViewGroup,
                                            sendButton as View,
                                            messageInput as View,
                                            backButton as Any,
                                            rvChat,
                                            1
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
