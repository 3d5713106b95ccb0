/*
 * Gson reads the "HistorialPaymentResponse" object into the nested class, which holds an error
 * object and a PaymentHistory, beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import com.google.gson.annotations.SerializedName

class PaymentHistoryResponse {

    @SerializedName("HistorialPaymentResponse")
    var response: PaymentHistoryResponse? = PaymentHistoryResponse()

    @SerializedName("erro")
    var erro: String? = null

    /**
     * paymentHistory is read from the JSON key "historial". Renaming the property keeps parsing
     * intact, but changing the annotation value does not.
     */
    data class PaymentHistoryResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),

        @SerializedName("historial")
        val paymentHistory: PaymentHistory? = PaymentHistory()
    )
}
