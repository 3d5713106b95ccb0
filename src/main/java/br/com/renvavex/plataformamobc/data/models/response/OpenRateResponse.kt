/*
 * Gson reads the "openRatesResponse" object into the nested class, which holds a list of OpenRate
 * entries, beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.OpenRate
import com.google.gson.annotations.SerializedName

class OpenRateResponse {

    @SerializedName("openRatesResponse")
    var response: OpenRateResponse? = OpenRateResponse()

    @SerializedName("erro")
    var erro: String? = null

    /**
     * The generated equals uses only openRates and not fields inherited from RootResponse.
     */
    data class OpenRateResponse(
        @SerializedName("openRates")
        var openRates: ArrayList<OpenRate> = arrayListOf()
    ):RootResponse()
}
