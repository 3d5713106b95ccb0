/*
 * Handles every click on the purchase-confirmation screen, with each listener bound by a fixed
 * index to one action on the given activity. The actions are going back, turning the city arrow,
 * opening the payment summary, showing only the city section, launching card registration, or
 * toggling the ticket, tax or payment section. All state it reads and writes lives on the
 * activity: the four open flags, the chosen payment option, the pending rates and project, and the
 * views reached through its binding. Each section toggle picks its layout from the flag's value on
 * entry, then flips that flag and turns the matching arrow to the flipped value.
 */
package app.buyrate.callbacks

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import ticket.ui.PaymentSummaryFragment
import androidx.core.content.ContextCompat
import java.util.Objects

/**
 * Because index is fixed at construction, each view that needs a different action needs its own
 * listener instance.
 */
class ConfirmBuyClickListener2 (
    val activity: ConfirmNewBuyBikesActivity,
    val index: Int
) : View.OnClickListener {
    /**
     * The clicked view is never read, so only index decides what happens, whatever view this
     * instance is attached to.
     */
    override fun onClick(view: View?) {
        when(index) {
            // Index 0 calls the activity's onBackPressed directly, so whatever back handling the
            // activity defines runs here too.
            0 -> activity.onBackPressed()

            1 -> {
                // The flag flips before animateArrow, so the arrow is told the new state, not the
                // old one.
                activity.isCityArrowOpen = !activity.isCityArrowOpen
                val rotation = activity.isCityArrowOpen
                // Only the arrow turns in this branch; no city view changes visibility here.
                activity.animateArrow(activity.binding.tvArrowDownCity, rotation)
            }
            2 -> {
                // Reading the option once into a local lets the null check and the later
                // putParcelable use the same value.
                val paymentOption = activity.selectedPaymentOption
                if (paymentOption == null) {
                    // No payment option chosen yet: flash the pay section to draw attention
                    val colorsAnimator = ObjectAnimator.ofInt(
                        activity.binding.clPay,"backgroundColor",
                        Color.WHITE,
                        ContextCompat.getColor(activity,
                            R.color.color_primary_yellow),
                        Color.WHITE
                    )

                    with(colorsAnimator) {
                        // One 1500 ms pass runs white to yellow and back to white.
                        duration = 1500
                        // ArgbEvaluator is needed because ofInt alone would interpolate the packed
                        // colour integer as a plain number, giving unrelated colours between white
                        // and yellow.
                        setEvaluator(ArgbEvaluator())
                        repeatMode = ValueAnimator.REVERSE
                        start()
                    }
                } else {
                    val rate = activity.ticketRate
                    val extraRate = activity.buyPassRate
                    val summaryFragment = PaymentSummaryFragment()
                    // The fragment gets its data only through these keys, so a key renamed here
                    // must match the name the fragment reads. pendingProject is read with a safe
                    // call, so a null project leaves "local" null instead of throwing.
                    summaryFragment.arguments = Bundle().apply {
                        putParcelable("rate", rate)
                        putParcelable("project", activity.pendingProject)
                        putParcelable("extraRate", extraRate)
                        putParcelable("paymentOption", paymentOption)
                        putString("local", activity.pendingProject?.name)
                    }
                    summaryFragment.show(activity.supportFragmentManager, summaryFragment.tag)
                }
            }

            3 -> {
                // Index 3 shows only the city header and details and hides every other section
                // view. It leaves all four open flags and their arrows untouched.
                activity.binding.cityHeader.visibility = View.VISIBLE
                activity.binding.cityDetails.visibility = View.VISIBLE
                activity.binding.ticketHeader.visibility = View.GONE
                activity.binding.ticketDetails.visibility = View.GONE
                activity.binding.taxHeader.visibility = View.GONE
                activity.binding.taxDetails.visibility = View.GONE
                activity.binding.clPay.visibility = View.GONE
                activity.binding.payDetails.visibility = View.GONE
            }

            4 -> {
                // The new Intent replaces the activity's own intent property, so later reads of
                // activity.intent return this card-registration intent. Request code 2 is what
                // lets the activity's onActivityResult tell this result apart.
                activity.intent = Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                val receipIntent = activity.intent
                activity.startActivityForResult(receipIntent,2)
            }

            5 -> {
                // With the flag true on entry, the city header and both ticket views get
                // visibilityOf(true), and city details and all tax and payment views get
                // visibilityOf(false). With it false, every header and clPay get
                // visibilityOf(true) and every details view visibilityOf(false).
                if (activity.isTicketArrowOpen) {
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.payDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)

                } else{
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)
                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTicketArrowOpen)
                    activity.binding.payDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTicketArrowOpen)
                }

                // The negated flag is passed before the flip on the next line, which gives the
                // same value the tax and payment branches pass after flipping.
                activity.animateArrow(activity.binding.tvArrowDownTicket, !activity.isTicketArrowOpen)

                // Only the ticket flag flips here; the city, tax and payment flags keep their
                // values even though their views were just reset.
                activity.isTicketArrowOpen = !activity.isTicketArrowOpen
            }

            6 -> {
                // With the flag true on entry, the city, ticket and tax headers and tax details
                // get visibilityOf(true), and city details, ticket details, clPay and payDetails
                // get visibilityOf(false). With it false, every header and clPay get true and
                // every details view false.
                if (activity.isTaxArrowOpen) {
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)

                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)
                    activity.binding.payDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)

                } else {
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)

                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isTaxArrowOpen)
                    activity.binding.payDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isTaxArrowOpen)
                }

                // Flip before rotating so animateArrow receives the new expanded state.
                activity.isTaxArrowOpen = !activity.isTaxArrowOpen

                activity.animateArrow(activity.binding.tvArrowDownTax, activity.isTaxArrowOpen)
            }

            else -> {
                // Every index not matched above, negatives included, lands in this payment toggle.
                // With the flag true on entry, all headers and clPay get visibilityOf(true) and
                // the city, ticket and tax details get false. With it false the same headers stay
                // true and those details stay false.
                if (activity.isPaymentArrowOpen) {
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)
                    // In the collapse branch payDetails is left to the shared line after this
                    // if/else; clPay stays visible because isPaymentArrowOpen is true here.
                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)

                } else {
                    activity.binding.cityHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)
                    activity.binding.cityDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)

                    activity.binding.ticketHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)
                    activity.binding.ticketDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)

                    activity.binding.taxHeader.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)
                    activity.binding.taxDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)

                    activity.binding.clPay.visibility = ConfirmNewBuyBikesActivity.visibilityOf(!activity.isPaymentArrowOpen)
                }

                // Shared by both branches, payDetails follows the flag's value on entry: true
                // expands the payment details, false collapses them.
                activity.binding.payDetails.visibility = ConfirmNewBuyBikesActivity.visibilityOf(activity.isPaymentArrowOpen)
                // Only the payment flag flips; the ticket and tax flags are left as they were,
                // even when their sections were just collapsed here.
                activity.isPaymentArrowOpen = !activity.isPaymentArrowOpen

                // The flipped value is passed, matching the order used by the tax toggle.
                activity.animateArrow(activity.binding.tvArrowDownPay,activity.isPaymentArrowOpen)
            }
        }
    }
}
