/*
 * Gson reads the "ParkingOptionResponse" object into the nested class, which holds a list of
 * PaymentOption entries under "paymentOption", beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.annotations.SerializedName

class ParkingOptionResponse {

    /**
     * Gson matches this capitalised key case-sensitively.
     */
    @SerializedName("ParkingOptionResponse")
    var response: ParkingOptionResponse? = ParkingOptionResponse()

    @SerializedName("erro")
    var erro: String? = null

    data class ParkingOptionResponse(
        @SerializedName("paymentOption")
        var paymentOption: ArrayList<PaymentOption> = arrayListOf()

    ) : RootResponse()
}
