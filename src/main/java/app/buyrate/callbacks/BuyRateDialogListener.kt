/*
 * Handles taps on a dialog's rows by reading options at the tapped index and storing the choice on
 * the activity and its companion.
 */
package app.buyrate.callbacks

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity

/**
 * Mode 1 (primary constructor) stores a chosen TypePaymentEnum; the secondary constructor, with
 * arguments swapped, switches to mode 0 for the bonus picker.
 */
class BuyRateDialogListener(private val activity: ConfirmNewBuyZaeMapActivity, private val options: ArrayList<*>) : DialogInterface.OnClickListener {
    /**
     * Stays 1 unless the secondary constructor runs.
     */
    private var mode = 1
    constructor(options: ArrayList<*>, activity: ConfirmNewBuyZaeMapActivity):this(activity, options){
        this.mode = 0
    }
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode){
            0->{
                // which is the row index, so options must line up with the dialog rows; for
                // example row 0 stores "5".
                ConfirmNewBuyZaeMapActivity.selectedValue = options[which] as String
                // "0" is the no-bonus entry, so it shows the no_bonus label.
                activity.binding.tvPaymentDescription.text = if(ConfirmNewBuyZaeMapActivity.selectedValue != "0")activity.getString(R.string.paying_bonus, ConfirmNewBuyZaeMapActivity.selectedValue) else activity.getString(R.string.no_bonus)
            }
            else->{
                // The cast throws if options holds other types in this mode.
                activity.typePayment = options[which] as TypePaymentEnum
                ConfirmNewBuyZaeMapActivity.selectedTypePayment = options[which] as TypePaymentEnum
            }
        }
    }
}
