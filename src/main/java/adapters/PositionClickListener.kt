package adapters

import android.view.View
import app.adapter.MultiViewAdapter
import app.adapters.CityRateListener
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rate

/**
 * A MultiViewAdapter row chosen by a click: [kind] tells which list it is, and the adapter's
 * listener gets the row's [position] and [item].
 */
class PositionClickListener(
    private val owner: MultiViewAdapter,
    private val position: Int,
    private val item: Any?,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            2 -> (owner.listener as PaymentOptionCardListener).onPaymentOptionSelected(position, item as PaymentOption)
            3 -> (owner.listener as PaymentOptionListener).onPaymentOptionSelected(position, item as PaymentOption)
            // The rate rows' owner also chooses rates by position.
            else -> (owner.listener as CityRateListener).onRateSelected(position, item as Rate)
        }
    }
}
