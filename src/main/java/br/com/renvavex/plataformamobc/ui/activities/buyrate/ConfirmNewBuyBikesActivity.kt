/*
 * A purchase screen where the user picks a bike city, a pass rate, an optional extra rate and a
 * payment option, then sends one payment request built from those choices. onCreate wires the
 * presenters, opens only the city section and asks for a user update; a city click calls
 * requestRate, and onRateResponse fills the payment list and, while shouldLoadBuyPass is true, the
 * pass-rate list. onRateClick and onPaymentOptionSelected then move the open section forward, and
 * the four arrow flags are toggled on the way. onPayClicked reads the shared selection fields
 * ticketRate, buyPassRate and selectedPaymentOption, so it relies on those callbacks having run
 * first.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import app.adapter.MultiViewAdapter
import app.adapters.BuyPassRateListener
import app.adapters.CityRateListener
import app.adapters.RateClickListener
import app.adapters.RateSelectListener
import adapters.CityClickListener
import app.ui.base.BaseActivity
import app.ui.binding.ActivityConfirmNewBuyBikesBinding
import app.buyrate.callbacks.ClickListener
import app.buyrate.callbacks.ConfirmBuyClickListener2
import app.buyrate.callbacks.PaymentListener
import checkout.callbacks.ViewListener
import app.di.AppModule
import app.dialog.ResponseHandler
import app.login.PermissionCallbacks
import modules.ActivityModule
import app.presenter.UserUpdatePresenter
import app.request2.UserUpdateRequest
import views.InfoView
import paymentparams.PaymentParams
import preferences.AppPreferenceHelper as PreferenceStore
import app.fingerprint.RequestPresenter as RatePresenter
import app.rate.ui.ActivityResultListener
import params.ProjectParams
import app.parking.AppUtils
import app.parking.TimerHelper

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

import java.util.ArrayList

class ConfirmNewBuyBikesActivity : BaseActivity(),CityRateListener, PaymentListener, CityClickListener,
    ActivityResultListener, BuyPassRateListener,
    ClickListener,  PermissionCallbacks, RateSelectListener, ViewListener, InfoView {

    // 1. Variáveis de Binding
    lateinit var binding:ActivityConfirmNewBuyBikesBinding
    /**
     * These four are built and attached to this activity in onCreate; every request and callback
     * below needs them set first.
     */
    lateinit var ratePresenter: RatePresenter
    lateinit var presenterUserUpdate: UserUpdatePresenter
    lateinit var generalPaymentPresenter: ResponseHandler
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Read by onPayClicked for the payment token; set only by onPaymentOptionSelected.
     */
    var selectedPaymentOption: PaymentOption? = null
    /**
     * The chosen pass rate whose rateToken becomes the main rateToken in onPayClicked; cleared by
     * onBackPressed.
     */
    var ticketRate: Rate? = null
    var rateList: ArrayList<Project> = arrayListOf()
    var languageList: ArrayList<ScreenLanguages>? = null
    var expandAnimation: Animation? = null
    var collapseAnimation: Animation? = null


    /**
     * Each flag is what animateArrow receives as isUp: true leaves the arrow at 0° and false at
     * 180°. Most callbacks flip a flag instead of setting it, so the arrow depends on how many
     * times it was toggled.
     */
    var isCityArrowOpen = false
    var isTicketArrowOpen = true
    var isTaxArrowOpen = true
    var isPaymentArrowOpen = true

    /**
     * The optional extra rate; onPayClicked sends its token as additionalRateToken, or an empty
     * string while it is null.
     */
    var buyPassRate: Rate? = null
    /**
     * The last city clicked, kept so that onActivityResult can ask for its rates again.
     */
    var pendingProject: Project? = null
    lateinit var buyPassAdapter: MultiViewAdapter
    var buyPassTitle: ScreenLanguages? = null
    var buttonBuyPassLanguage: ScreenLanguages? = null

    // 6. Outras Variáveis
    var shouldLoadBuyPass = true

    override fun onUserUpdated(response: UserResponse) {
        val user = response.response?.user
        user?.let { appPreferenceHelper.saveUser(it) }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Drops any extra rate chosen earlier and restores the default labels, so a newly picked pass
     * cannot be paid together with an extra rate chosen for the previous one.
     */
    fun resetTicketLabels() {
        this.buyPassRate = null

        // Resetar os títulos para o valor inicial
        binding.tvTaxName.text = getString(R.string.confirm_buy_bike)
        binding.tvTaxDescription.text = getString(R.string.confirm_buy_pass_bike)
    }

    /**
     * Builds ProjectParams for the city and sends it only when a network is up; offline, the error
     * dialog is shown, and any exception is logged and shown as the generic empty message.
     */
    fun requestRate(project: Project) {
        val user = appPreferenceHelper.getUser()
        val userId = user?.globalId ?: ""
        val projectId = project.projectId.toString()
        // The user token wins whenever it is non-empty; if getUserToken returns "", the access
        // token is sent instead. A missing user gives an empty globalId.
        val accessToken = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        val projectRequest = ProjectParams(
            projectId = projectId,
            userToken = accessToken,
            globalId = userId
        )

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                ratePresenter.requestProjectRates(projectRequest)
            } else {
                val errorMessage = TimerHelper.createErrorMessage(this)
                showError(errorMessage)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = TimerHelper.createEmptyMessage(this)
            showError(errorMessage)
        }
    }


    override fun onOpenRateResponse(response: OpenRateResponse) {
        return
    }

    /**
     * Shows the chosen description, flips the payment arrow, and shows all four headers with every
     * content area collapsed, so the screen ends in its summary state before paying.
     */
    override fun onPaymentOptionSelected(position: Int, paymentOption: PaymentOption) = with(binding) {
        tvPaymentName.text = paymentOption.description
        selectedPaymentOption = paymentOption
        isPaymentArrowOpen = !isPaymentArrowOpen
        animateArrow(tvArrowDownPay, isPaymentArrowOpen)
        cityHeaderLayout.visibility = View.VISIBLE
        cityContentLayout.visibility = View.GONE
        ticketHeaderLayout.visibility = View.VISIBLE

        ticketContentLayout.visibility = View.GONE
        taxHeaderLayout.visibility = View.VISIBLE
        taxContentLayout.visibility = View.GONE
        paymentHeaderLayout.visibility = View.VISIBLE
        paymentContentLayout.visibility = View.GONE
    }

    /**
     * The dialog is shown unless this activity is already finishing.
     */
    override fun showError(error: ErrorMessage) {
        AppUtils.createOkDialogDefault(this, error).apply {
            if (!this@ConfirmNewBuyBikesActivity.isFinishing) show()
        }
    }

    // The user update runs with the progress, never with a pull-to-refresh.
    override fun setRefreshing(active: Boolean) {}

    /**
     * setProgressVisible and showLoading drive the same loader container.
     */
    override fun setProgressVisible(visible: Boolean) {
        binding.loader.container.visibility = visibilityOf(visible)
    }

    override fun showLoading(visible: Boolean) {
        binding.loader.container.visibility = visibilityOf(visible)
    }

    /** A city picked in the list: its pass rates are asked for, and kept for a later refresh. */
    override fun onCityClick(position: Int, project: Project) {
        pendingProject = project
        requestRate(project)
    }

    /**
     * Only stores the rate; unlike onRateClick it changes no layout and does not reset the extra
     * rate.
     */
    override fun onRateSelected(position: Int, rate: Rate) {
        this.ticketRate = rate
    }

    /**
     * Stores the pass, clears any extra rate, and opens the tax section with the pass's extra
     * rates. The ticket arrow is flipped while the tax arrow is forced down, and the payment
     * header stays hidden until an option is chosen.
     */
    override fun onRateClick(view: View, rate: Rate) = with(binding) {
        this@ConfirmNewBuyBikesActivity.ticketRate = rate
        resetTicketLabels()

        tvTicketName.text = rate.title
        isTicketArrowOpen = !isTicketArrowOpen
        animateArrow(tvArrowDownTicket, isTicketArrowOpen)
        isTaxArrowOpen = false
        animateArrow(tvArrowDownTax, false)
        cityHeaderLayout.visibility = View.VISIBLE
        cityContentLayout.visibility = View.GONE
        ticketHeaderLayout.visibility = View.VISIBLE

        ticketContentLayout.visibility = View.GONE
        taxHeaderLayout.visibility = View.VISIBLE
        taxContentLayout.visibility = View.VISIBLE
        paymentHeaderLayout.visibility = View.GONE
        paymentContentLayout.visibility = View.GONE
        val recyclerView = taxRecyclerview

        // A fixed first row built from string resources is followed by the pass's extraRates. For
        // example, two extra rates give three rows with the fixed one at index 0, and null
        // extraRates give only the fixed row.
        val rateList: MutableList<Rate> = mutableListOf()
        rate.extraRates?.let { rateList.addAll(it) }

        rateList.add(
            0, Rate(title = getString(R.string.confirm_buy_bike),
                description = getString(R.string.confirm_buy_bike_description)
                )
        ) // Adiciona no início

        val adapter =  MultiViewAdapter(ArrayList<Any>(rateList), this@ConfirmNewBuyBikesActivity, this@ConfirmNewBuyBikesActivity as CityRateListener)
        with(recyclerView) {
            // A click can repeat on the same RecyclerView; the count check keeps dividers from
            // stacking on each new adapter.
            if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@ConfirmNewBuyBikesActivity, LinearLayoutManager.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ConfirmNewBuyBikesActivity)
            this.adapter = adapter
        }
    }

    /**
     * Called for each rate response. The payment options list is always rebuilt. The section
     * layout and bike-rate list are only reset when shouldLoadBuyPass is true. A response with no
     * paymentOptions shows an empty payment list; one with no bikeRates while the flag is set
     * throws at the !! operator.
     */
    override fun onRateResponse(response: RateResponse): Unit = with(binding) {
        // 1. Configuração da Lista de Pagamentos
        val paymentOptions = response.response?.paymentOptions?.toMutableList()
        // A null response or null paymentOptions gives an empty list through orEmpty rather than a
        // failure.
        val rateAdapter = MultiViewAdapter(
            ArrayList<Any>(paymentOptions.orEmpty()),
            this@ConfirmNewBuyBikesActivity,
            this@ConfirmNewBuyBikesActivity as RateSelectListener
        )

        paymentRecyclerview.apply {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = rateAdapter
        }

        // 2. Lógica do Buy Pass
        if (shouldLoadBuyPass) {
            // Abrir cidade e tarifa
            isCityArrowOpen = !isCityArrowOpen
            // On the first response with the flag set, the city arrow goes from false to true and
            // the ticket arrow from true to false; a later response flips both back.
            animateArrow(tvArrowDownCity, isCityArrowOpen)

            isTicketArrowOpen = !isTicketArrowOpen
            animateArrow(tvArrowDownTicket, isTicketArrowOpen)

            // Definir visibilidade
            cityHeaderLayout.visibility = View.VISIBLE
            cityContentLayout.visibility = View.GONE
            ticketHeaderLayout.visibility = View.VISIBLE

            // The ticket section is opened here so the user picks a pass next, with tax and
            // payment hidden until then.
            ticketContentLayout.visibility = View.VISIBLE
            taxHeaderLayout.visibility = View.GONE

            taxContentLayout.visibility = View.GONE
            paymentHeaderLayout.visibility =  View.GONE
            paymentContentLayout.visibility = View.GONE

            // Configurar o Adaptador de Bike Rates
            val rates: List<Rate>? = response.response?.rates?.bikeRates
            buyPassAdapter = MultiViewAdapter(

                ArrayList<Any>(rates!!),
                this@ConfirmNewBuyBikesActivity,
                this@ConfirmNewBuyBikesActivity as BuyPassRateListener
            )

            buyPassRecyclerview.apply {
                // The same guard as in onRateClick, since every full response installs a new
                // adapter in this list.
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@ConfirmNewBuyBikesActivity, LinearLayoutManager.VERTICAL))
                itemAnimator = DefaultItemAnimator()
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@ConfirmNewBuyBikesActivity)
                adapter = buyPassAdapter

            }
        } else {
            // Restores the default so that the next city click reloads everything again.
            shouldLoadBuyPass = true
        }
    }


    /**
     * Clears the pass selection and the project list field before the default back handling closes
     * the screen.
     */
    override fun onBackPressed() {
        // 1. Limpeza de dados temporários
        this.ticketRate = null
        this.rateList = arrayListOf()
        // 2. Comportamento padrão
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any binding access below, including the animateArrow call
        // and the listeners.
        binding = ActivityConfirmNewBuyBikesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val modules = AppModule()
        val config = ActivityModule(this, false)
        // The ActivityModule is assigned before withDefaults, which builds the component whose
        // provide methods are called below.
        modules.appConfig = config
        val appComponent = modules.withDefaults()

        generalPaymentPresenter = appComponent.provideUserProfile()
        ratePresenter = appComponent.provideSettingsInteractor()
        appPreferenceHelper = appComponent.provideStorage()
        presenterUserUpdate = appComponent.provideUserController()



        generalPaymentPresenter  = appComponent.provideUserProfile()
        presenterUserUpdate = appComponent.provideUserController()

        ratePresenter = appComponent.provideSettingsInteractor()

        appComponent.provideCardPayment()
        // The presenters get this activity as view and context before the user update request at
        // the end of onCreate is sent.
        ratePresenter.attachView(this)
        ratePresenter.view = this
        ratePresenter.context = this
        presenterUserUpdate.attachView(this)
        presenterUserUpdate.context = this
        generalPaymentPresenter.attachView(this)
        generalPaymentPresenter.view = this
        generalPaymentPresenter.context = this


        // Both animations are loaded here, before the first animateArrow call, which passes them
        // to startAnimation.
        expandAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up)
        collapseAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down)
        // isCityArrowOpen starts false, so the city arrow starts rotated to 180°.
        animateArrow(binding.tvArrowDownCity, isCityArrowOpen)

        // Garante o estado inicial
        binding.cityHeaderLayout.visibility = View.VISIBLE
        binding.cityContentLayout.visibility = View.VISIBLE
        binding.ticketHeaderLayout.visibility = View.GONE

        binding.ticketContentLayout.visibility = View.GONE
        binding.taxHeaderLayout.visibility = View.GONE
        binding.taxContentLayout.visibility = View.GONE
        binding.paymentHeaderLayout.visibility = View.GONE
        binding.paymentContentLayout.visibility = View.GONE
        binding.cityHeaderLayout.setOnClickListener(ConfirmBuyClickListener2(this,
            1
        ))
        // The city list comes from the stored bike project; when projects is null, the adapter is
        // null and the list stays empty.
        val projects = appPreferenceHelper.getBikeProject().projects?.toMutableList()
        val adapter = projects?.let { MultiViewAdapter(ArrayList<Any>(it), this@ConfirmNewBuyBikesActivity, this@ConfirmNewBuyBikesActivity as CityClickListener) }
        binding.cityRecyclerview.apply {
            // This runs once at creation, so no count check is needed here, unlike the lists
            // rebuilt later.
            addItemDecoration(DividerItemDecoration(this@ConfirmNewBuyBikesActivity, LinearLayoutManager.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(applicationContext)
            this.adapter = adapter
        }
        appPreferenceHelper.getUser()

        languageList = appPreferenceHelper.getScreenLanguages()
        // Screen texts are looked up by name in the stored languages list; if BUY_PASS_BIKE is
        // absent, the layout's own title and button texts stay.
        buyPassTitle =
            languageList?.firstOrNull() { it.name == "BUY_PASS_BIKE" }
        buttonBuyPassLanguage =
            languageList?.firstOrNull() { it.name == "BUTTON_BUY_PASS" }

        buyPassTitle?.let {
            binding.tvTitle.text = it.title
            // With BUY_PASS_BIKE present but BUTTON_BUY_PASS absent, the button gets a null text
            // and shows nothing.
            binding.buyButton.text = buttonBuyPassLanguage?.title
        }
        binding.backButton.setOnClickListener(ConfirmBuyClickListener2(this,
            0
        ))
        binding.buyButton.setOnClickListener(ConfirmBuyClickListener2(this,
            2
        ))

        // A view keeps only one OnClickListener, so this one with code 3 replaces the one with
        // code 1 set earlier on cityHeaderLayout.
        binding.cityHeaderLayout.setOnClickListener(ConfirmBuyClickListener2(this,
            3
        ))
        binding.tvInfo.setOnClickListener(ConfirmBuyClickListener2(this,
            4
        ))

        binding.ticketHeaderLayout.setOnClickListener(ConfirmBuyClickListener2(this,
            5
        ))
        binding.taxHeaderLayout.setOnClickListener(ConfirmBuyClickListener2(this,
            6
        ))
        binding.paymentHeaderLayout.setOnClickListener(ConfirmBuyClickListener2(this,
            7
        ))

        // The same token rule as requestRate: the user token if non-empty, otherwise the access
        // token.
        val userQuery = appPreferenceHelper.getUser()
        val userId = userQuery?.globalId ?: ""
        val accessToken = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        val request = UserUpdateRequest(globalid = userId, userToken = accessToken)

        try {
            if (TimerHelper.isNetworkConnected(this)) {
                // The update is requested with the second argument 1, under the same offline and
                // exception handling as requestRate.
                presenterUserUpdate.requestUserUpdate(request, 1)
            } else {
                val errorMessage = TimerHelper.createErrorMessage(this)
                showError(errorMessage)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = TimerHelper.createEmptyMessage(this)
            showError(errorMessage)
        }

    }


    /**
     * Saves the returned user first, so the selfie check reads the updated stored user; when
     * selfieCAF.hasSelfie is true, SelfieActivity starts with request code 111, which
     * onActivityResult checks.
     */
    override fun onUserLoaded(response: UserResponse) {
        response.response?.user?.also { appPreferenceHelper.saveUser(it) }
        if (appPreferenceHelper.getUser()?.selfieCAF?.hasSelfie == true)
        startActivityForResultSafely(SelfieActivity::class.java, 111)

    }

    override fun onErrorReceived(error: ErrorMessage) {
        return
    }
    override fun onPayClicked() {
        val user = appPreferenceHelper.getUser()
        val userId = user?.globalId ?: ""
        val accessToken = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()

        // If no payment option was chosen, toString on the null gives the text "null"; the same
        // holds for ticketRate at the next step, while a null buyPassRate gives an empty string.
        val paymentToken = selectedPaymentOption?.token.toString()

        val rateToken = ticketRate?.rateToken.toString()
        val additionalRateToken = buyPassRate?.let { it.rateToken.toString() } ?: ""
        // flowType and cvv are always sent empty from this screen.
        val paymentRequest = PaymentParams(
            accessToken = accessToken,
            globalId = userId,
            flowType = "",
            paymentToken = paymentToken,
            rateToken = rateToken,
            additionalRateToken = additionalRateToken,
            cvv = ""
        )

        // 2. Execução com Try-Catch
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                // The payment request goes through generalPaymentPresenter, and only when a
                // network is available.
                generalPaymentPresenter.requestCardRegistration(paymentRequest)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Sets the final rotation at once through rotateButton, then plays the loaded expand or
     * collapse animation on top of it.
     */
    fun animateArrow(button: AppCompatImageButton, isUp: Boolean) {
        val animation = if (isUp) {
            rotateButton(button, true)
            expandAnimation
        } else {
            rotateButton(button, false)
            collapseAnimation
        }
        button.startAnimation(animation)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 111 is the one onUserLoaded starts SelfieActivity with; a
        // result code of 0 (RESULT_CANCELED) from it closes this screen as well, so the purchase
        // flow cannot go on without the selfie step.
        if (requestCode ==111 && resultCode == 0) {
            finish()
            return
        }
        // After a return with request code 2, only the payment options of the last city are
        // fetched again; if no city was clicked yet, pendingProject is null and nothing is
        // requested.
        if (requestCode == 2) {
            shouldLoadBuyPass = false
            pendingProject?.let {
                requestRate(it)
            }
        }
    }

    companion object {
        const val CODE_NONE = 0

        /**
         * false maps to GONE rather than INVISIBLE, so a hidden loader takes no layout space.
         */
        fun visibilityOf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE


        // Para as setas (Rotação de 180 graus)
        fun rotateButton(button: AppCompatImageButton, expand: Boolean) {
            // With duration 0 the animator jumps straight to its end value: expand leaves the view
            // at 0° and collapse at 180°.
            val rotation = if (expand) {
                ObjectAnimator.ofFloat(button, "rotation", 180f, 0f)
            } else {
                ObjectAnimator.ofFloat(button, "rotation", 0f, 180f)
            }
            rotation.duration = 0
            rotation.start()
        }
    }
}
