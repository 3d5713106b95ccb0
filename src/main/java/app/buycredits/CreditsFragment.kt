/*
 * Shows the user's credit, wallet and purchase actions and wires each view to a
 * CreditsClickListener. Setup follows the lifecycle: onCreate reads the page position,
 * onCreateView builds the preference store and binds the layout, onActivityCreated fills the
 * labels and attaches the listeners and the shared view-model observer, and onResume refreshes the
 * credit and the card visibility. The binding exists only between onCreateView and onDestroyView,
 * so every binding!! use must stay inside that window.
 */
package app.buycredits

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.history.DismissCallback
import app.history.HistoryCallback
import app.history.LiveDataObserver
import app.measurement.MeasurementHelper
import enums.NoticeType
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.CardItemBinding2
import app.ui.callbacks.BaseFragment
import app.ui.dispatch.DispatchTask
import io.reactivex.Observable
import modules.ActivityModule
import app.di.AppModule
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import model.FeatureFlags
import ticket.handlers.StackTraceLogger

class CreditsFragment : BaseFragment() {

    /**
     * Page index read from the arguments in onCreate. It stays 0 when no arguments are set, and
     * onResume compares it with 14.
     */
    var position = 0

    /**
     * Assigned in onCreateView, before onActivityCreated, onResume and observeCardList read it.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    var binding: CardItemBinding2? = null

    fun observeCardList() {
        val cardList = appPreferenceHelper.getTickets()

        if (cardList != null) {
            // takeLast(1) emits only the last stored ticket, so HistoryCallback gets at most one
            // item. An empty list emits nothing and goes straight to DismissCallback as the
            // completion action.
            val lastItems = Observable.fromIterable(cardList).takeLast(1)
            lastItems.subscribe(HistoryCallback(this, 2), StackTraceLogger(2), DismissCallback(2))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val user = appPreferenceHelper.getUser()
        // Visibility changes only when the flag is present. A null info, response or flag leaves
        // the layout as inflated.
        appPreferenceHelper.getCurrentInfo()?.response?.isWalletRenvavexActived?.let {
            if (it) {
                binding!!.layoutWallet.visibility = View.VISIBLE
            } else {
                binding!!.layoutWallet.visibility = View.GONE
            }
        }
        binding!!.textWallet.text = user?.walletRenvavex?.stringValue

        binding!!.cardRegisterCard.setOnClickListener(CreditsClickListener(this, 0))

        binding!!.cardHistory.setOnClickListener(CreditsClickListener(this, 1))
        if (FeatureFlags.isFlavorAlpha() ||
            FeatureFlags.isFlavorBeta() ||
            FeatureFlags.isFlavorGamma() ||
            FeatureFlags.isFlavorDelta() ||
            FeatureFlags.isFlavorEpsilon() ||
            FeatureFlags.isFlavorZeta() ||
            FeatureFlags.isFlavorEta() ||
            FeatureFlags.isFlavorTheta() ||
            FeatureFlags.isFlavorIota() ||
            FeatureFlags.isFlavorKappa() ||
            FeatureFlags.isFlavorLambda() ||
            FeatureFlags.isFlavorMu() ||
            FeatureFlags.isFlavorNu()
        ) binding!!.cardConfirmBuy.visibility = View.GONE
        else binding!!.cardConfirmBuy.visibility = View.GONE

        binding!!.cardConfirmBuy.setOnClickListener(CreditsClickListener(this, 2))
        binding!!.cardBuyCredits.setOnClickListener(CreditsClickListener(this, 3))
        // Uses the title of the screen-language entry named BUTTON_ADD_BALANCE. With no list or no
        // match, the text becomes null and the button shows nothing.
        binding!!.buttonAddBalance.text =
            appPreferenceHelper.getScreenLanguages()
                ?.find { it?.name == NoticeType.BUTTON_ADD_BALANCE.name }?.title
        binding!!.buttonAddBalance.setOnClickListener(CreditsClickListener(this, 4))

        // obtain the view model shared with the activity
        val viewModel =
            ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        // observe updates for the lifetime of the view
        viewModel.liveData
            .observe(
                viewLifecycleOwner,
                LiveDataObserver(this, 4)
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only purchase results are handled; kinds 3 and 4 of CreditsClickListener send this
            // code. The cast requires a MainActivity host.
            IntentExtras.REQUEST_BUY_CREDITS -> (activity as MainActivity).let { it.runOnUiThread(DispatchTask(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position =
                it.getInt(IntentExtras.KEY_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // appConfig is assigned twice with the same arguments; the later assignment is the
        // one withDefaults() sees.
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(context, false)
        appModule.dataRepository = MeasurementHelper(12)
        appModule.appConfig = ActivityModule(context, false)
        appPreferenceHelper = appModule.withDefaults().provideStorage()

        val view = inflater.inflate(R.layout.fragment_credits, container, false)

        binding = CardItemBinding2.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume, so the last ticket is delivered again each time the
        // screen returns.
        observeCardList()

        binding!!.textCredit.text = appPreferenceHelper.getUser()?.credit

        if ("bikebh" != "saojosedoscampos") {
            binding!!.layoutWallet.visibility = View.GONE
        } else {
            if (position == 14) {
                binding!!.layoutWallet.visibility = View.GONE
            } else {
                binding!!.layoutWallet.visibility = View.VISIBLE
                binding!!.cardBuyCredits.visibility = View.GONE
                return
            }
        }

        // Reached unless the branch above returned early.
        binding!!.cardBuyCredits.visibility = View.VISIBLE
    }
}
