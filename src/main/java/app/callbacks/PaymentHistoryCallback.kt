/*
 * Handles a payment history response. On success it stores the data and builds the
 * PaymentHistoryActivity's two-tab history screen, reaching the activity through presenter.view.
 * Every failure goes to the presenter as an ErrorMessage. The layout texts are read from the copy
 * just saved in preferences, so the save must come before the read.
 */
package app.callbacks

import android.util.Log
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.fingerprint.IrregularityPresenter
import app.history.PaymentHistoryFragment
import app.history.PaymentHistoryFragment2
import app.history.TabPageChangeListener
import app.history.TabPagerAdapter
import network.NetworkException
import observer.BaseObserver
import app.parking.HistoryViewModel
import app.payment.ResultHandler
import app.runnables.ClickListener
import app.ui.dispatch.DispatchTask
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PaymentHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

/**
 * errorMessage is a mutable reference shared with the caller, so onError's change to its
 * userMessage is seen by every holder of that reference.
 */
class PaymentHistoryCallback(
    private val presenter: IrregularityPresenter,
    private val errorMessage: Ref.ObjectRef<ErrorMessage>,
    private val context: Context

) :
    BaseObserver<PaymentHistoryResponse>() {
        override fun onNext(response: PaymentHistoryResponse) {
            // A non-empty top-level erro string ends processing here without calling the
            // presenter.
            if ((response.erro.isNullOrEmpty())) {
                // Only an errorCode of exactly 200 leads to the screen setup. Any other code falls
                // through to reporting the nested error.
                if (response.response?.error?.message?.errorCode == 200) {
                    val errorMsg = response.response?.error ?: ErrorMessage()
                    // Even with code 200, an error flagged by isError is reported and the setup
                    // stops.
                    if (errorMsg.isError) {
                        presenter.onError(errorMsg)
                        return
                    }
                    // The cast throws ClassCastException unless the presenter's view is a
                    // PaymentHistoryActivity.
                    val activity = presenter.view as PaymentHistoryActivity
                    with(activity) {
                        setContentVisible(false)
                        getPreferenceHelper().savePaymentHistory(response)
                        // Every later use of layout is null-safe, so a missing layout leaves the
                        // texts empty rather than failing.
                        layout = getPreferenceHelper().getPaymentHistory()?.response?.paymentHistory?.layout
                        with(binding) {
                            this.title.visibility = View.VISIBLE
                            this.refresh.visibility = View.VISIBLE
                            this.title.text = layout?.backButtonLabel
                            this.title.setOnClickListener(ClickListener(activity, 29))
                            this.refresh.text = layout?.title
                            intent.getStringExtra("MY_FRAGMENT")

                            TabPagerAdapter(
                                supportFragmentManager,
                                4
                            ).also {
                                pagerAdapter = it
                                // Adding open purchases first and paid purchases second puts them
                                // at tab indexes 0 and 1, which the custom tab views below rely
                                // on. A null label turns into the literal text "null" through
                                // toString().
                                it.addFragment(
                                    PaymentHistoryFragment(), layout?.openPurchasesLabel.toString()
                                )
                                pagerAdapter?.addFragment(
                                    PaymentHistoryFragment2(),
                                    layout?.paidPurchasesLabel.toString()
                                )
                            }

                            with(viewPager) {
                                adapter = pagerAdapter
                                offscreenPageLimit = 2
                                post(DispatchTask(0, 9, activity))

                                addOnPageChangeListener(TabPageChangeListener(activity, 5))
                            }
                            // setupWithViewPager rebuilds the tabs from the adapter, so the custom
                            // views must be set after it. If getTabAt returns null, the safe call
                            // skips that tab.
                            avatar.setupWithViewPager(viewPager)

                            val tabLayoutOne: TextView =
                                LayoutInflater.from(activity)
                                    .inflate(2131558511, null, false) as TextView
                            tabLayoutOne.text = layout?.openPurchasesLabel
                            avatar.getTabAt(0)?.customView = tabLayoutOne

                            val tabLayoutOne2: TextView =
                                LayoutInflater.from(activity)
                                    .inflate(2131558511, null, false) as TextView
                            tabLayoutOne2.text = layout?.paidPurchasesLabel
                            avatar.getTabAt(1)?.customView = tabLayoutOne2

                            // The ViewModel is scoped to the activity. Its history updates reach
                            // the ResultHandler while the activity is at least started.
                            val viewModel = ViewModelProvider(activity)[HistoryViewModel::class.java]

                            viewModel.history
                                .observe(activity, FunctionObserver(ResultHandler(2, activity, viewModel)))
                        }
                        return
                    }
                }
                // A missing nested error means nothing is reported.
                response.response?.error?.apply {
                    presenter.onError(this)
                }
            }
        }

        override fun onError(e: Throwable) {
            Log.e("PicPayContract", "Error ", e)
            // For these exception types the user-facing text is replaced by a string resource. Any
            // other Throwable keeps the message the shared reference already held.
            if (e is RuntimeException ||
                e is SocketTimeoutException ||
                e is NetworkException ||
                e is IllegalStateException ||
                e is JSONException || e is JsonSyntaxException
            ) {
                errorMessage.element.message!!.userMessage =
                    context.getString(2131952099)
            }
            presenter.onError(errorMessage.element)
        }

        override fun onComplete() {
        }
    }
