package app.buyrate.callbacks

import com.google.android.material.button.MaterialButtonToggleGroup
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

class RateOptionSelectListener(val activity: ConfirmNewBuyZaeActivity) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * The checked button's id is its index in ratesOption; get on a list throws for an out-of-range index, while a null
     * list or null rates leaves the adapter unchanged.
     */
    override fun onButtonChecked(group: MaterialButtonToggleGroup, selected: Int, isChecked: Boolean) {
        val toggleButton: View = activity.binding.toggleButton
        activity.selectedPaymentOption?.let {
            val selectedRates = it.ratesOption?.get(selected)?.rates
            selectedRates?.let {
                activity.rateOptionAdapter.apply {
                    // Contents are replaced rather than the list instance, keeping the adapter's
                    // reference valid before it is told to refresh.
                    items.clear()
                    items.addAll(it)
                }.notifyDataSetChanged()
            }
        }
    }
}
