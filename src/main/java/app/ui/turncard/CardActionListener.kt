package app.ui.turncard

import br.com.renvavex.plataformamobc.data.models.CreditCard

/** The payment chooser: a card picked in its list is returned to the purchase screen. */
interface CardActionListener {
    fun onCardSelected(creditCard: CreditCard)
}
