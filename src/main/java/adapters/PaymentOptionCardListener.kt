package adapters

import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** Told when a payment option card of the list is chosen, with its position. */
interface PaymentOptionCardListener {

    fun onPaymentOptionSelected(position: Int, option: PaymentOption)
}
