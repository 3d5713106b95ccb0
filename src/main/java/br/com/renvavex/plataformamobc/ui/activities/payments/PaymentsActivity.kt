/*
 * Lists the payment options from the stored user's irregularity popup and returns the chosen one
 * to the caller. onCreate gets storage from an AppModule and sets the header from the
 * IRREGULARITY_NOTICE screen language. It fills the RecyclerView with a MultiViewAdapter that
 * calls back into this activity as its PaymentOptionListener. Row clicks go to an
 * ItemClickListener, and setPaymentResult packs the reference, type, option and code into a
 * RESULT_OK intent. The companion object holds state shared by every instance.
 */
package br.com.renvavex.plataformamobc.ui.activities.payments

import app.adapters.PaymentsView
import adapters.PaymentOptionListener
import app.adapters.ItemClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import app.ui.binding.ActivityPaymentsBinding
import app.di.AppModule
import enums.NoticeType
import enums.PaymentType
import app.model.ActionClickListener
import app.measurement.MeasurementHelper
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore
import app.adapter.MultiViewAdapter
import app.parking.AppUtils
import app.parking.IntentExtras

class PaymentsActivity : BaseActivity(), PaymentsView, PaymentOptionListener {

    private lateinit var binding: ActivityPaymentsBinding
    private lateinit var appPreferenceHelper: PreferenceStore
    private val items = ArrayList<Any>()
    /**
     * Sent as the payment type extra in every result, so it stays CREDIT unless something assigns
     * it before setPaymentResult runs.
     */
    var paymentType: PaymentType = PaymentType.CREDIT
    val defaultResultCode: Int = -2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPaymentsBinding.inflate(this.layoutInflater)
        this.setContentView(binding.root)

        val appModule = AppModule().apply {
            dataRepository = MeasurementHelper(12)
            appConfig = ActivityModule(
                this@PaymentsActivity,
                false
            )
        }
        appPreferenceHelper = appModule.withDefaults().provideStorage()

        val recyclerList = binding.rvListPayment
        val title = AppUtils.findScreenLanguage(
            appPreferenceHelper,
            NoticeType.IRREGULARITY_NOTICE
        )
        // When no matching screen language is stored, the header keeps whatever text the layout
        // gives it.
        title?.let { binding.pager.text = title.title }

        // The !! throws NullPointerException if the stored user, its irregularity popup or its
        // option list is null, so these must be stored before this screen opens. The options are
        // copied into a new list typed Any for the adapter.
        recyclerList.adapter = MultiViewAdapter(
                ArrayList<Any>(appPreferenceHelper.getUser()?.irregularityPopup?.paymentOption!!),
                this@PaymentsActivity,
                this@PaymentsActivity as PaymentOptionListener)

        binding.tabs.setOnClickListener(ActionClickListener(
            this@PaymentsActivity,
            1
        )
        )

        recyclerList.itemAnimator = DefaultItemAnimator()
        // This tells the RecyclerView that changes to its items never change its own size, so it
        // can skip some layout passes.
        recyclerList.setHasFixedSize(true)
        recyclerList.layoutManager = LinearLayoutManager(this)
    }

    companion object {
        /**
         * This is held statically, so it outlives each activity instance, and every result built
         * by setPaymentResult carries its current value.
         */
        var paymentReference = ""

        private val boletoPaymentType = PaymentType.BOLETO

        /**
         * The map is process-wide and keeps entries in insertion order across all instances of
         * this screen.
         */
        val pendingPayments: LinkedHashMap<Any, Any> =
            LinkedHashMap()
    }

    /**
     * The activity result is always RESULT_OK, and the caller reads the real outcome from the
     * result-code extra. A null option is put into the intent as is. The intent reaches the caller
     * only once this activity finishes.
     */
    fun setPaymentResult(resultCode: Int, option: PaymentOption?) {
        val resultData = Intent()
        resultData.putExtra(IntentExtras.EXTRA_PAYMENT_REFERENCE, paymentReference)
        resultData.putExtra(IntentExtras.EXTRA_PAYMENT_TYPE, paymentType)
        resultData.putExtra(IntentExtras.EXTRA_PAYMENT_OPTION, option)
        resultData.putExtra(IntentExtras.EXTRA_RESULT_CODE, resultCode)
        setResult(Activity.RESULT_OK, resultData)
    }

    /**
     * A payment option row was clicked: a card option asks for credit or debit (unless it is the
     * default row), any other option is returned at once.
     */
    override fun onPaymentOptionSelected(position: Int, option: PaymentOption) {
        // The cast relies on onCreate having installed a MultiViewAdapter; any other adapter would
        // throw ClassCastException.
        val adapter = binding.rvListPayment.adapter as MultiViewAdapter
        // A new listener is built for each click and run at once, with the RecyclerView passed as
        // the clicked view.
        ItemClickListener(adapter, position, option, 3).onClick(binding.rvListPayment)
    }

    /** This screen lists payment options, not rates, so no rate row can be clicked here. */
    override fun onItemClick(view: View, rate: Rate) {
        throw IllegalStateException("PaymentsActivity lists payment options, not rates")
    }
}
