/*
 * Shows the user's saved credit cards, lets the user remove one after a confirmation dialog, and
 * opens card registration. onCreateView builds the dependency component and presenters, and
 * onViewCreated sets up the list, its adapter and the button texts. loadCreditCards rebuilds the
 * list from a JSON string in preferences whenever the view is created, on resume, after
 * registration returns and after a delete succeeds. Results for request codes 1 and 0 come back
 * through onActivityResult, which sends a CardRequest to the card presenter; onDeleteSuccess
 * stores the cards it gets back and reloads the list. The adapter exists only after onViewCreated,
 * so list loading must not run before it.
 */
package app.buycredits

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import injection.ActivityUtils
import app.adapter.CardListListener
import app.adapter.CreditCardAdapter
import app.adapter.SpacingItemDecoration
import modules.ActivityModule
import app.di.AppModule
import app.dialog.ResponseHandler
import io.reactivex.disposables.CompositeDisposable
import app.fingerprint.RequestPresenter
import app.card.CardRequest
import app.navigation.RemoveCardDialog
import enums.NoticeType
import app.parking.HistoryViewModel
import app.parking.AppUtils
import app.parking.TimerHelper
import app.preferences.CreditCardListTypeToken
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.CardItemBinding
import app.ui.callbacks.BaseFragment
import dialogs.ErrorDialog
import cards.CardView2
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import callback.CreditCardCallback
import java.lang.reflect.Type

/**
 * Passes itself as the adapter's listener and as the card presenter's view, so it receives row
 * events and request results through the interfaces it implements.
 */
class CreditCardsFragment : BaseFragment(), CardView2, CreditCardCallback, CardListListener {

    protected lateinit var presenterSession: RequestPresenter
    protected lateinit var presenterCreditCard: ResponseHandler
    protected lateinit var appPreferenceHelper: PreferenceStore
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CreditCardAdapter
    /**
     * Non-null from onCreateView until onDestroyView. Code that can run without a view reads it
     * with a guard or a safe call.
     */
    private var binding:CardItemBinding? = null
    private var errorDialog: ErrorDialog? = null
    /**
     * Filled in onActivityResult from the stored user's globalId. If there is no stored user, it
     * keeps its previous value.
     */
    private var userId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = CardItemBinding.inflateCardList(inflater, container)

        // The component supplies the data repository, the preference storage and the card
        // presenter used below.
        val component = AppModule().also {
            it.appConfig =  ActivityModule(context, false)
        }.withDefaults()

        // Used only by refreshSession to ask for a new session.
        presenterSession = ActivityUtils.createSessionPresenter(
            component.dataRepository
        )


        presenterCreditCard = component.cacheStore.run {
           ResponseHandler(21, false)
        }

        presenterCreditCard.also { it.disposables = CompositeDisposable() }


        appPreferenceHelper = component.provideStorage()

        // From here on, this presenter from provideCardPayment is the one in use. Its view is this
        // fragment, and it gets the hosting activity as its context.
        presenterCreditCard = component.provideCardPayment().apply {
            view = this@CreditCardsFragment
            context = requireActivity()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Ignores its argument and requests a new session keyed by the IMEI held in preferences.
     */
    override fun refreshSession(throwable: String) {
        presenterSession.requestSession(appPreferenceHelper.getIMEI())
    }

    /**
     * Parses the JSON under PREF_KEY_CREDIT_CARD into a CreditCard list with the helper's gson. A
     * missing key reads as an empty string. With two stored cards the adapter ends up holding two
     * cards, iconView is shown and toggleView is hidden. A null or empty result shows toggleView
     * instead.
     */
    private fun loadCreditCards() {
        // onResume and onDeleteSuccess can fire when no view exists. The adapter and views are
        // touched only after this check.
        if (binding == null) return
        val userCreditCards = appPreferenceHelper
        val json = userCreditCards.prefs.getString("PREF_KEY_CREDIT_CARD", "")
        val type: Type = CreditCardListTypeToken().type
        val savedCreditCards: ArrayList<CreditCard>? =
            userCreditCards.gson.fromJson(json, type)

        // Clears the list before refilling it, so repeated loads do not append duplicates and
        // cards removed from storage disappear.
        adapter.creditCards.clear()
        adapter.notifyDataSetChanged()

        if (!savedCreditCards.isNullOrEmpty()) {
            binding!!.iconView.visibility = View.VISIBLE
            binding!!.toggleView.visibility = View.GONE
            for (cc in savedCreditCards) {
                adapter.creditCards.add(cc)
                adapter.notifyDataSetChanged()
            }
        } else {
            binding!!.iconView.visibility =View.GONE
            binding!!.toggleView.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the card and a localized title as arguments and shows the dialog on the parent
     * fragment manager under the tag "remove_card".
     */
    override fun showRemoveCardDialog(creditCard: CreditCard) {
        val fm = parentFragmentManager
        val args = Bundle()
        val title = getString(R.string.title_dialog_action_remove_card)
        RemoveCardDialog().apply {
            args.putParcelable("card", creditCard)
            args.putString("title", title)
            arguments = args
            // Request code 1 matches the first branch of onActivityResult.
            setTargetFragment(
                this@CreditCardsFragment,
                1
            )
            targetFragment
            show(fm, "remove_card")
        }
    }


    /**
     * Handles three codes. Codes 1 and 0 build the same CardRequest and differ only in status ("1"
     * or "0"); both call deleteCard. Code 2 only reloads the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        appPreferenceHelper.getUser()?.globalId?.also { userId = it  }

        if (requestCode == 1) {
            val creditCard: CreditCard? = data?.getParcelableExtra("card")
            val status = "1"
            // If no card comes back, the safe call gives null, and toString() turns it into the
            // text "null".
            val token: String = creditCard?.cardtoken.toString()
            // The auth value is the user token. When that token is empty, the access token is used
            // instead.
            val card = CardRequest(
                token,
                when (appPreferenceHelper.getUserToken()) {
                    "" -> appPreferenceHelper.getAccessToken()
                    else -> appPreferenceHelper.getUserToken()
                },
                userId,
                status
            )
            try {
                // Without a network, no request is sent and an error dialog is shown instead. Any
                // exception from building or sending the request is logged and reported with the
                // generic message from createEmptyMessage.
                when (TimerHelper.isNetworkConnected(requireContext())) {
                    true -> {
                        presenterCreditCard.deleteCard(card)
                    }
                    else -> {
                        onError(TimerHelper.createErrorMessage(requireContext()))
                    }
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                onError(TimerHelper.createEmptyMessage(requireContext()))
            }

        }
        // Same path as code 1, but with status "0".
        if (requestCode == 0) {
            val creditCard: CreditCard? = data?.getParcelableExtra("card")
            val status = "0"
            val token: String = creditCard?.cardtoken.toString()
            val card = CardRequest(
                token,
                when (appPreferenceHelper.getUserToken()) {
                    "" -> appPreferenceHelper.getAccessToken()
                    else -> appPreferenceHelper.getUserToken()
                },
                userId,
                status
            )
            try {
                when (TimerHelper.isNetworkConnected(requireContext())) {
                    true -> {
                        presenterCreditCard.deleteCard(card)
                    }
                    else -> {
                        onError(TimerHelper.createErrorMessage(requireContext()))
                    }
                }
            } catch (e: Exception) {
                Log.e("Plataforma", "Error: ", e)
                onError(TimerHelper.createEmptyMessage(requireContext()))
            }
        }

        // Code 2 is the request code that openCreditCard uses for registration.
        if (requestCode == 2) {
            loadCreditCards()
        }
    }

    /**
     * Saves the card list from the response, which may be null, and then reloads from preferences,
     * so the screen shows exactly what was saved.
     */
    override fun onDeleteSuccess(creditCardResponse: CreditCardResponse) {
        appPreferenceHelper.saveCreditCards(creditCardResponse.response?.creditCards)

        // The ViewModel is scoped to the activity, so anything else observing it in that activity
        // receives the "OK" value.
        with(ViewModelProvider(requireActivity())[HistoryViewModel::class.java]){
            liveData.value = "OK"
        }

        loadCreditCards()
    }

    /**
     * Relies on safe calls, so it does nothing once the view is gone.
     */
    override fun onLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> {
                binding?.spinnerView?.visibility = View.VISIBLE
            }
            else -> {
                binding?.spinnerView?.visibility = View.GONE
            }
        }
    }

    /**
     * The dialog is only built and shown while the fragment is attached.
     */
    override fun onError(error: ErrorMessage) {
        if (isAdded) {
            // Each error creates a new dialog. The field keeps only the latest one.
            errorDialog = AppUtils.createOkDialogDefault(requireActivity(), error)
            errorDialog?.show()
        }
    }

    override fun onCardSelected(creditCard: CreditCard) {
        // no-op
    }

    override fun onResume() {
        super.onResume()
        loadCreditCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding's rightButton view serves as the card list. The cast requires that view to
        // be a RecyclerView.
        binding!!.rightButton.let { content ->

            recyclerView = content as RecyclerView
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            val creditCards = arrayListOf<CreditCard>()

            creditCards.apply {
                adapter = CreditCardAdapter(this, view.context, this@CreditCardsFragment)
            }

            recyclerView.adapter = adapter
            // Adds 10 as the spacing between card rows.
            recyclerView.addItemDecoration(SpacingItemDecoration(10))
            loadCreditCards()
        }

        // Both texts come from screen-language entries. If an entry is missing, the text is set to
        // null and the view shows nothing.
        binding!!.labelText.text = AppUtils.findScreenLanguage(
            appPreferenceHelper, NoticeType.ADD_CARD_DESCRIPTION
        )?.title
        (binding!!.leftButton as TextView).text = AppUtils
            .findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_ADD_NEW_CARD)
            ?.title
        binding!!.leftButton.setOnClickListener { openCreditCard() }
    }

    /** Opens the card registration; its result (request code 2) reloads the list. */
    private fun openCreditCard() {
        startActivityForResult(Intent(requireContext(), RegisterCardActivity::class.java), 2)
    }

    /**
     * Progress is shown through onLoading instead.
     */
    override fun showProgress(isVisible: Boolean) {
        // no-op
    }

    // The session answer needs no action here.
    override fun sendSessionData(granted: Boolean) {
    }

    /**
     * Failure messages from the presenter are ignored here.
     */
    override fun showFailure(message: String) {
    }
}
