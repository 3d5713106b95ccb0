package app.adapter

import br.com.renvavex.plataformamobc.data.models.CreditCard

/** The screen of a card list: a row's tap selects its card, its remove button asks to remove it. */
interface CardListListener {
    fun onCardSelected(creditCard: CreditCard)

    fun showRemoveCardDialog(creditCard: CreditCard)
}
