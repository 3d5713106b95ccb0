/*
 * Shows a bottom-sheet payment summary in two steps. onCreateView inflates the layout, confirms
 * that every required view exists and builds a PaymentSummaryBinding. onViewCreated then fills
 * that binding from the fragment arguments (location, rate titles, payment description, summed
 * price) and wires the slide and button handlers. The binding field links the two steps, so
 * onViewCreated relies on onCreateView having set it. A host that implements the payment-summary
 * click interface is kept as listener in onAttach, and the timer field holds a countdown that
 * onStop cancels.
 */
package ticket.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.SlideAnimationHandler
import app.bike.GalveNexUtil
import app.runnables.ClickListener
import app.confirm.SlideCompleteHandler
import app.buyrate.callbacks.ClickListener as PaymentSummaryListener
import app.ui.binding.PaymentSummaryBinding
import app.util.ComponentRegistrarAdapter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ncorti.slidetoact.SlideToActView
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Reads its input from arguments: Parcelables under paymentOption, project, rate and extraRate,
 * and a String under local. Any of them may be absent.
 */
class PaymentSummaryFragment : BottomSheetDialogFragment() {
    /**
     * Null until onCreateView finds every required view. Each binding!! below assumes the view was
     * created, so touching it before onCreateView, or after the missing-view throw, fails with an
     * exception.
     */
    var binding: PaymentSummaryBinding? = null

    /**
     * Set only when the host context implements the interface, otherwise null. The kind-0 finish
     * path in TimeoutTimer reads it with !! and casts it to ConfirmNewBuyBikesActivity, so that
     * path needs such a host.
     */
    var listener: PaymentSummaryListener? = null

    /**
     * Created only inside onViewCreated and cancelled in onStop.
     */
    var timer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The is check both tests the host and smart-casts it, so no explicit cast is needed for
        // the assignment.
        if (context is PaymentSummaryListener) {
            this.listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With attachToRoot false, the inflated layout itself is returned rather than the
        // container. The ScrollView cast further down depends on getting that layout.
        val root = inflater.inflate(R.layout.payment_summary, container, false)
        // id always holds the ID of the view being checked. When a lookup returns null, its if
        // body is skipped, every enclosing block falls through, and control reaches the throw with
        // id still naming the missing view. Example: if item_price is absent, the chain stops at
        // that check and the message ends with that entry's resource name.
        var id = R.id.dismiss_button
        if (root.findViewById<ConstraintLayout>(id) != null){
            // Views tested only with != null must exist in the layout but are not kept. Only the
            // lookups stored in vals are handed to the binding.
            id = R.id.extra_rate
            if (root.findViewById<ConstraintLayout>(id) != null){
                id = R.id.extra_rate_container
                val extraRateContainer = root.findViewById<ConstraintLayout>(id)
                if (extraRateContainer != null){
                    id = R.id.item_name
                    if (root.findViewById<ConstraintLayout>(id) != null){
                        id = R.id.item_price
                        if (root.findViewById<ConstraintLayout>(id) != null){
                            id = R.id.item_quantity
                            if (root.findViewById<ConstraintLayout>(id) != null){
                                id = R.id.maximum_relief_aprox
                                if (root.findViewById<ConstraintLayout>(id) != null){
                                    id = R.id.maximum_relief_aprox_container
                                    if (root.findViewById<ConstraintLayout>(id) != null){
                                        id = R.id.image_confirm_buy_photo
                                        if (root.findViewById<ImageView>(id) != null){
                                            id = R.id.payment_back_button
                                            if (root.findViewById<ImageView>(id) != null){
                                                id = R.id.payment_history
                                                if (root.findViewById<ImageView>(id) != null){
                                                    id = R.id.payment_info_photo
                                                    if (root.findViewById<ImageView>(id) != null){
                                                        id = R.id.payment_info_photo_slide
                                                        if (root.findViewById<ImageView>(id) != null){
                                                            id = R.id.payment_options_payment_method_brand_icon
                                                            if (root.findViewById<ImageView>(id) != null){
                                                                id = R.id.select_payment_method_button
                                                                if (root.findViewById<ImageView>(id) != null){
                                                                    id = R.id.select_plan_back
                                                                    if (root.findViewById<ImageView>(id) != null){
                                                                        id = R.id.start_ride_rate_container
                                                                        if (root.findViewById<ImageView>(id) != null){
                                                                            id = R.id.start_rate
                                                                            if (root.findViewById<ImageView>(id) != null){
                                                                                id = R.id.timer_text
                                                                                if (root.findViewById<ImageView>(id) != null){
                                                                                    id = R.id.slide_testimonial
                                                                                    // Looked up as SlideToActView, the library widget
                                                                                    // whose complete, reset, user-failed and animation
                                                                                    // listeners are assigned in onViewCreated.
                                                                                    val slideTestimonial = root.findViewById<SlideToActView>(id)
                                                                                    if (slideTestimonial != null){
                                                                                        id = R.id.start_ride_rate
                                                                                        if (root.findViewById<TextView>(id) != null){
                                                                                            id = R.id.item_rate
                                                                                            val itemRate = root.findViewById<TextView>(id)
                                                                                            if (itemRate != null){
                                                                                                id = R.id.item_rate_price
                                                                                                if (root.findViewById<TextView>(id) != null){
                                                                                                    id = R.id.payment_options_name
                                                                                                    if (root.findViewById<TextView>(id) != null){
                                                                                                        id = R.id.payment_options_payment_method_brand
                                                                                                        if (root.findViewById<TextView>(id) != null){
                                                                                                            id = R.id.payment_options_payment_method_number
                                                                                                            if (root.findViewById<TextView>(id) != null){
                                                                                                                id = R.id.payment_option_value
                                                                                                                val paymentOptionValue = root.findViewById<TextView>(id)
                                                                                                                if (paymentOptionValue != null){
                                                                                                                    id = R.id.payment_value
                                                                                                                    val paymentValue = root.findViewById<TextView>(id)
                                                                                                                    if (paymentValue != null){
                                                                                                                        id = R.id.pay_mimobi_boleto_section_text
                                                                                                                        val payMimobiBoletoSectionText = root.findViewById<TextView>(id)
                                                                                                                        if (payMimobiBoletoSectionText != null){
                                                                                                                            id = R.id.rate_item_total_qtd
                                                                                                                            val rateItemTotalQtd = root.findViewById<TextView>(id)
                                                                                                                            if (rateItemTotalQtd != null){
                                                                                                                                id = R.id.sub_item_price
                                                                                                                                val subItemPrice = root.findViewById<TextView>(id)
                                                                                                                                if (subItemPrice != null){
                                                                                                                                    id = R.id.sub_item_price_2
                                                                                                                                    if (root.findViewById<TextView>(id) != null){
                                                                                                                                        id = R.id.sub_item_quantity
                                                                                                                                        val subItemQuantity = root.findViewById<TextView>(id)
                                                                                                                                        if (subItemQuantity != null){
                                                                                                                                            id = R.id.total_label
                                                                                                                                            if (root.findViewById<TextView>(id) != null){
                                                                                                                                                id = R.id.total_title
                                                                                                                                                if (root.findViewById<TextView>(id) != null){
                                                                                                                                                    id = R.id.value_label
                                                                                                                                                    if (root.findViewById<TextView>(id) != null){
                                                                                                                                                        // Reached only when all lookups above succeeded. The
                                                                                                                                                        // layout root must be a ScrollView or this cast
                                                                                                                                                        // throws ClassCastException. The ten kept views are
                                                                                                                                                        // passed positionally, so their order must match the
                                                                                                                                                        // PaymentSummaryBinding constructor.
                                                                                                                                                        binding = PaymentSummaryBinding(root as ScrollView, extraRateContainer, slideTestimonial, itemRate, paymentOptionValue, paymentValue, payMimobiBoletoSectionText, rateItemTotalQtd, subItemPrice, subItemQuantity)
                                                                                                                                                        // Returning here is the only way past the throw
                                                                                                                                                        // below. The framework calls onViewCreated after
                                                                                                                                                        // this return, with binding already set.
                                                                                                                                                        return root
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form. For example, if value_label
        // were the missing view, the name ends in id/value_label.
        val resourceName = root.resources.getResourceName(id)
        // Failing here makes a layout that lacks any required view crash at inflation, rather than
        // later at some binding access.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Cancelling when the sheet stops keeps later ticks from writing to timerText. It also keeps
     * the finish handler from dismissing the sheet or closing the host after the user has left.
     */
    override fun onStop() {
        super.onStop()
        if (timer != null && timer != null) timer!!.cancel()
    }

    /**
     * Runs after onCreateView, so binding is non-null here. Every argument read tolerates a
     * missing Bundle or key, yielding empty text and a zero price instead of a crash.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val paymentOption: PaymentOption? = arguments?.getParcelable("paymentOption")
        val project: Project? = arguments?.getParcelable("project")
        val rate: Rate? = arguments?.getParcelable("rate")
        val extraRate: Rate? = arguments?.getParcelable("extraRate")
        val local = arguments?.getString("local")

        // Each text falls back to an empty string, so a missing argument clears any layout
        // placeholder instead of leaving it shown.
        binding!!.localLabel.text = local ?: ""
        binding!!.rateTitle.text = rate?.title ?: ""
        binding!!.extraRateTitle.text = extraRate?.title ?: ""
        binding!!.descriptionLabel.text = paymentOption?.description ?: ""

        // Only the absence of extraRate hides its container. When extraRate is present, the
        // container keeps the visibility set in the layout.
        if (extraRate == null){
            binding!!.extraRateContainer.visibility = View.GONE
        }

        // A missing rate counts as 0.0, so a summary with neither rate totals zero. BigDecimal
        // built from a Double takes its exact binary value. For example, 4.5 and 2.25 are exact
        // and sum to 6.75, while 0.1 carries a long binary tail that the currency formatter later
        // rounds to two decimals.
        val totalRate = BigDecimal(rate?.priceValue ?: 0.0) + BigDecimal(extraRate?.priceValue ?: 0.0)
        // The Brazilian locale is fixed, whatever the device locale, so the total always uses
        // pt-BR currency formatting. For example, 6.75 is shown with a comma decimal separator, as
        // 6,75 after the currency symbol.
        val valueRate = NumberFormat.getCurrencyInstance(Locale("pt","BR")).format(totalRate)
        // A second pt-BR currency instance is created here only to read its ISO currency code,
        // BRL.
        val cb = NumberFormat.getCurrencyInstance(Locale("pt","BR")).currency.currencyCode
        // Inserts a space after every occurrence of that code in the formatted total. Text that
        // does not contain the code is left unchanged.
        binding!!.totalValue.text = valueRate.replace(cb,"$cb ")

        // All four slide listeners and the button click are assigned only after binding exists.
        // The complete handler and the click listener also receive this fragment; the other three
        // get only an integer.
        binding!!.slideToAct.onSlideCompleteListener = SlideCompleteHandler(this, 14)
        binding!!.slideToAct.onSlideResetListener = ComponentRegistrarAdapter(3)
        binding!!.slideToAct.onSlideUserFailedListener = GalveNexUtil(3)
        binding!!.slideToAct.onSlideToActAnimationEventListener = SlideAnimationHandler(3)
        binding!!.actionButton.setOnClickListener(ClickListener(this, 9))

        val config = "sampleflavor"
        if (config == "fortaleza"){
          // Any earlier timer is cancelled before being replaced, so only one countdown writes to
          // the view. Kind 0 makes TimeoutTimer update this fragment's timerText each second and,
          // after 30 seconds, dismiss the sheet if it is still added.
          timer?.let{ it.cancel()}
          timer = TimeoutTimer(this, 0)
          timer?.start()
        }
    }
}
