/*
 * Gson envelope for a single-irregularity reply, read from "IrregularityResponse", with any
 * failure text taken from "erro".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityResponse {

    @SerializedName("IrregularityResponse")
    var response: IrregularityResponse? = IrregularityResponse()
    @SerializedName("erro")
    var erro: String? = null

    data class IrregularityResponse(
        @SerializedName("irregularity") var irregularity: Irregularity? = null,
        @SerializedName("layout") var layout: Layout? = null,
        @SerializedName("paymentOption") var paymentOption: ArrayList<PaymentOption>? = null
    ): RootResponse()

}
