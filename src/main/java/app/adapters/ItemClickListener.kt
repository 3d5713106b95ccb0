/*
 * Routes a click on a list row to its handler, chosen by the kind number given at construction
 * together with the owning adapter, the row position and the row's data. Kinds 0 and 1 pass
 * station or country rows to the adapter's onClickAdapter callback. Kind 2 and every kind outside
 * 0 to 3 pass payment options or rates to the MultiViewAdapter's listener. Kind 3 drives the
 * payment screen itself. The owner, payload and listener casts must match the kind, or the click
 * throws ClassCastException.
 */
package app.adapters

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.buyrate.callbacks.PaymentOptionDialogListener
import app.history.DialogClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import enums.CardFlag
import enums.PaymentType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

/**
 * Listener para cliques nos itens das listas.
 */
class ItemClickListener(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val payload: Parcelable,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as BikeStationAdapter
                val station = payload as BikeStation
                adapter.onClickAdapter.invoke(position, station)
            }

            1 -> {
                val adapter = owner as CountryAdapter
                val country = payload as Country
                adapter.onClickAdapter.invoke(position, country)
            }

            2 -> {
                val adapter = owner as MultiViewAdapter
                val paymentOption = payload as PaymentOption
                val listener = adapter.listener as RateSelectListener
                listener.onPaymentOptionSelected(position, paymentOption)
            }

            // Works on the PaymentsActivity behind the adapter's listener. Card options pick a
            // credit or debit type, either directly or through a dialog. Other options pick PIX or
            // balance and close the screen.
            3 -> {
                val adapter = owner as MultiViewAdapter
                val paymentOption = payload as PaymentOption
                val activity = (adapter.listener as PaymentsView) as PaymentsActivity

                // list and paymentTypes grow together, so a dialog index i names both the label
                // list[i] and the type paymentTypes[i].
                val list = ArrayList<String>()

                if (paymentOption.isCard == true) {
                    val paymentTypes = ArrayList<PaymentType>()
                    val cardsAccepted = paymentOption.cardsAccepted

                    if (cardsAccepted != null) {
                        for (str in cardsAccepted) {
                            // Root-locale lowercasing lets "CREDIT" or "Credit" match. An entry
                            // listed twice adds its label and type twice. For example, ["Debit",
                            // "CREDIT"] gives the types [DEBIT, CREDIT].
                            if (str.lowercase(Locale.ROOT).equals("credit")) {
                                list.add(activity.getString(R.string.payments_card_credit))
                                paymentTypes.add(PaymentType.CREDIT)
                                // Records each accepted type's label in the shared pendingPayments
                                // map, which the description suffix below reads back through
                                // paymentType.key.
                                PaymentsActivity.pendingPayments.put(
                                    "credit",
                                    activity.getString(R.string.payments_card_credit)
                                )
                            }
                            if (str.lowercase(Locale.ROOT).equals("debit")) {
                                list.add(activity.getString(R.string.payments_card_debit))
                                paymentTypes.add(PaymentType.DEBIT)
                                PaymentsActivity.pendingPayments.put(
                                    "debit",
                                    activity.getString(R.string.payments_card_debit)
                                )
                            }
                        }
                    }

                    // Nothing happens if cardsAccepted is null or has neither "credit" nor
                    // "debit".
                    if (paymentTypes.isEmpty()) return
                    // The first accepted type is the default before any choice, for example DEBIT
                    // in the example above.
                    activity.paymentType = paymentTypes[0]

                    // The row at the activity's defaultResultCode picks its type without a dialog.
                    // Every other card row asks the user.
                    if (activity.defaultResultCode == position) {
                        val lastCredit = paymentOption.isLastUseCreditCard
                        val secondType =
                            if (lastCredit != null && lastCredit) PaymentType.CREDIT
                            else PaymentType.DEBIT

                        // Uses the last-used type when the card accepts it, else the first
                        // accepted type.
                        val idx = paymentTypes.indexOf(secondType).takeIf { it >= 0 } ?: 0

                        // Tracing the example, isLastUseCreditCard set to true gives CREDIT, found
                        // at index 1, so CREDIT is used. Null or false gives DEBIT, at index 0.
                        activity.paymentType = paymentTypes[idx]

                        val chosenType = paymentTypes[idx]
                        val cardFlag = CardFlag.DEFAULT
                        PaymentsActivity.paymentReference = "C"

                        // Adds the chosen type's label, for example "Visa" becomes "Visa -
                        // Credit". Running this again keeps a single suffix.
                        val suffix = " - ${PaymentsActivity.pendingPayments[activity.paymentType.key]}"
                        if (paymentOption.description?.endsWith(suffix) != true) {
                            paymentOption.description =
                                "${paymentOption.description} - ${
                                    PaymentsActivity.pendingPayments[activity.paymentType.key]
                                }"
                        }
                    } else {
                        val builder = MaterialAlertDialogBuilder(
                            activity,
                            R.style.AppCompatAlertDialogStyle
                        )
                        builder.setTitle(activity.getString(R.string.payments_title_select))
                        builder.setNegativeButton(activity.getString(R.string.default_dialog_choice_bt_option), null)

                        builder.setPositiveButton(
                            activity.getString(R.string.default_dialog_touchme_action),
                            PaymentOptionDialogListener(position, activity, paymentOption, 2)
                        )

                        // No item starts checked (-1). DialogClickListener receives paymentTypes
                        // so a checked index maps to its type, and the positive button hands this
                        // position and option to PaymentOptionDialogListener.
                        builder.setSingleChoiceItems(
                            list.toTypedArray(),
                            -1,
                            DialogClickListener(6, activity, paymentTypes)
                        )
                        builder.show()
                    }
                } else {
                    // A null type stays null, fails the comparison and falls to BALANCE, like any
                    // type other than PIX.
                    val selectedType = paymentOption.type?.uppercase(Locale.ROOT)
                    val compareType = "pix".uppercase(Locale.ROOT)

                    // Both sides are uppercased in the root locale, so "pix" matches any
                    // casing whatever the device locale.
                    if (selectedType == compareType) {
                        PaymentsActivity.paymentReference = paymentOption.type.toString()
                        activity.paymentType = PaymentType.PIX
                    } else {
                        PaymentsActivity.paymentReference = paymentOption.type.toString()
                        activity.paymentType = PaymentType.BALANCE
                    }

                    // Only the non-card path passes the row and option to setPaymentResult and
                    // closes the screen here.
                    activity.setPaymentResult(position, paymentOption)
                    activity.finish()
                }
            }

            else -> {
                // Every kind outside 0 to 3 is treated as a rate row for a CityRateListener.
                val adapter = owner as MultiViewAdapter
                val rate = payload as Rate
                val listener = adapter.listener as CityRateListener
                listener.onRateSelected(position, rate)
            }
        }
    }
}
