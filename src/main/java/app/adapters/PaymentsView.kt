package app.adapters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.Rate

/** The payments screen: told when one of its rates is clicked. */
interface PaymentsView {

    fun onItemClick(view: View, rate: Rate)
}
