package confirmbuy

import br.com.renvavex.plataformamobc.data.models.response.PixResponse

/** The view of the Pix payment and of the security code dialog that precedes a card payment. */
interface PaymentCallback {
    fun onPixSuccess(response: PixResponse)

    /** Gets the security code (CVV) the user typed in the dialog. */
    fun validateCvv(cvv: String)
}
