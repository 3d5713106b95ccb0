package adapters

import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** Told when a payment option row of the list is chosen, with its position. */
interface PaymentOptionListener {

    fun onPaymentOptionSelected(position: Int, option: PaymentOption)
}
