/*
 * Shows a payment summary in a bottom sheet and reports the user's choice to the host Activity.
 * onAttach takes the host as the PaymentListener when it implements that interface. onCreateView
 * inflates and binds the layout, and onViewCreated then fills the text fields from the argument
 * bundle and wires the slider and cancel tap to the callback. onStop cancels any running timer.
 */
package ticket.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.buyrate.callbacks.PaymentListener
import com.ncorti.slidetoact.SlideToActView
import app.ui.binding.FragmentPaymentSummaryBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentSummaryFragment2 : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPaymentSummaryBinding

    /**
     * Stays null when the host does not implement PaymentListener; every call goes through ?. so
     * slides and taps then do nothing.
     */
    var callback: PaymentListener? = null

    private var timer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so a parent fragment implementing the listener is
        // not picked up here.
        if (context is PaymentListener) {
            this.callback = context
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.fragment_payment_summary, container, false
        )

        this.binding = FragmentPaymentSummaryBinding.bind(view)

        return binding.root
    }

    /**
     * Called when the fragment is not visible anymore
     */
    override fun onStop() {
        super.onStop()

        // Cancelling here stops the timer from firing while the sheet is not visible; the safe
        // call covers the case where no timer was started.
        this.timer?.cancel()
    }

    /**
     * Called when the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get arguments from bundle
        val paymentOption = this.arguments?.getParcelable<PaymentOption>("paymentOption")
        // Each value is null when there are no arguments or the key is absent; the ?: "" fallbacks
        // below turn that into empty text.
        val zaeRate = this.arguments?.getParcelable<Rate>("zaeRate")
        val vehicle = this.arguments?.getParcelable<Vehicle>("vehicle")
        val local = this.arguments?.getString("local")

        // Show the location only when one was passed
        if ((this.arguments?.containsKey("local") == true) && (local?.length ?: 0) > 0) {
            this.binding.labelText.text = local
            this.binding.contentLayout.visibility = View.VISIBLE
        }

        // Payment option
        this.binding.payload.text = paymentOption?.title ?: ""
        this.binding.iconEnd.text = paymentOption?.description ?: ""

        // Vehicle
        this.binding.iconStart.text = vehicle?.licensePlate ?: ""

        // Rate
        this.binding.detailText.text = zaeRate?.title ?: ""
        this.binding.checkBox.text = zaeRate?.description ?: ""
        this.binding.detailText.text = zaeRate?.title ?: ""
        this.binding.statusText.text = zaeRate?.price ?: ""
        // For example, obs of null or "" gives GONE, while "Max 2h" gives VISIBLE.
        this.binding.extraView.visibility = if (zaeRate?.obs.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.binding.footerText.text = zaeRate?.obs ?: ""

        // Set listeners
        this.binding.actionView.apply {
            this.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    // The qualified this is needed because inside the object, this would refer to
                    // the listener itself.
                    this@PaymentSummaryFragment2.callback?.onPaymentFormCompleted()
                }
            }
            onSlideResetListener = object : SlideToActView.OnSlideResetListener {
                override fun onSlideReset(view: SlideToActView) {
                }
            }
            onSlideUserFailedListener = object : SlideToActView.OnSlideUserFailedListener {
                override fun onSlideFailed(view: SlideToActView, isOutside: Boolean) {
                }
            }
            onSlideToActAnimationEventListener = object : SlideToActView.OnSlideToActAnimationEventListener {
                override fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float) {
                }

                override fun onSlideCompleteAnimationEnded(view: SlideToActView) {
                }

                override fun onSlideResetAnimationStarted(view: SlideToActView) {
                }

                override fun onSlideResetAnimationEnded(view: SlideToActView) {
                }
            }
        }

        // Only reports the cancellation; dismissing the sheet is left to the listener.
        this.binding.valueText.setOnClickListener {
            this.callback?.onPaymentFormCancelled()
        }

        // Start the operation timer
        if ("bikebh" == "fortaleza") {
            // Cancelling before reassigning keeps a second timer from running alongside the first.
            this.timer?.cancel()
            this.timer = TimeoutTimer(this, 1).start()
        }
    }
}
