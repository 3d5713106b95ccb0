/*
 * Saves the choice made in a single-choice dialog on ConfirmNewBuyZaeActivity, using the tapped
 * position i to read from the list given at construction. Installment choices go to the companion
 * optionCode and to the payment description text. Payment-type choices go to both the activity
 * field and the companion typePayment.
 */
package app.buyrate.callbacks

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum

/**
 * Action 0 is built with the installment strings and action 1 with TypePaymentEnum items; the
 * parameter order of the public constructors is what selects between them.
 */
class ConfirmDialogClickListener private constructor(private val action: Int, private val activity: ConfirmNewBuyZaeActivity, private val items: ArrayList<*>) : DialogInterface.OnClickListener {

    constructor(activity: ConfirmNewBuyZaeActivity, items: ArrayList<*>) : this(1, activity, items)

    constructor(items: ArrayList<*>, activity: ConfirmNewBuyZaeActivity) : this(0, activity, items)

    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                // With the list from action 6, tapping position 1 stores "10", and the description
                // shows the credit label with 10; position 5 stores "0" and shows the cash label.
                ConfirmNewBuyZaeActivity.optionCode = items[i] as String
                val hint = if(ConfirmNewBuyZaeActivity.optionCode != "0") {
                    activity.getString(R.string.label_paywith_credit, ConfirmNewBuyZaeActivity.optionCode)
                } else {
                    activity.getString(R.string.label_pay_in_cash)
                }
                activity.binding.tvPaymentDescription.text = hint
            }
            else -> {
                activity.selectedPaymentType = items[i] as TypePaymentEnum
                ConfirmNewBuyZaeActivity.typePayment = items[i] as TypePaymentEnum
            }
        }
    }
}
