/*
 * Gson envelope for an irregularity lookup reply, with the payload under "IrregularityResponse"
 * and failure text under "erro". Every constructor parameter has a default, so Kotlin emits a
 * no-arg constructor and Gson keeps these defaults for keys missing from the JSON.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class IrregularityNewResponse {

    @SerializedName("IrregularityResponse")
    var data: IrregularityNewResponse? = IrregularityNewResponse()
    @SerializedName("erro")
    var erro: String? = null

    data class IrregularityNewResponse(
        @SerializedName("hasIrregularity") var hasIrregularity: Boolean? = false,
        @SerializedName("irregularities") var irregularities: ArrayList<IrregularityNew>? = arrayListOf(),
        @SerializedName("TotalQuantity") var totalQuantity: String? = "",
        @SerializedName("irregularityToken") var irregularityToken: String? = "",
        @SerializedName("layout") var layout: Layout? = Layout(),
        @SerializedName("paymentOption") var paymentOption: ArrayList<PaymentOption>? = arrayListOf(),
        @SerializedName("valueString") var valueString: String? = ""
    ):RootResponse()
}
