/*
 * Routes a click on a credit card row to the adapter's listener: type 0 asks to remove the card,
 * and any other type selects it.
 */
package app.adapter

import android.view.View
import br.com.renvavex.plataformamobc.data.models.CreditCard

class CardClickListener(
    val adapter: CreditCardAdapter,
    val item: CreditCard,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                adapter.listener.showRemoveCardDialog(item)
                return
            }
            else -> {
                adapter.listener.onCardSelected(item)
            }
        }
    }
}
