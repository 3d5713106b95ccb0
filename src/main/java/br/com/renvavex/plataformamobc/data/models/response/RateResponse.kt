/*
 * Wraps a rate reply: "erro" plus a "RateResponse" object holding rates and payment options. The
 * nested class shadows the outer name, so the response property has the nested type.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Rates
import com.google.gson.annotations.SerializedName

class RateResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("RateResponse")
    var response: RateResponse? = RateResponse()
        private set

    data class RateResponse(
        @SerializedName("rates")
        var rates: Rates? = Rates(),

        @SerializedName("paymentOption")
        var paymentOptions: ArrayList<PaymentOption>? = ArrayList()
    ) : RootResponse()
}
