/*
 * Holds the reply to a debit URL request: an "erro" text and, under "debitUrlResponse", a nested
 * object carrying one "url" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class DebitoResponse {

    @SerializedName("erro")
     var erro: String? = null

    @SerializedName("debitUrlResponse")
    var response: DebitoResponse? = DebitoResponse()

    data class DebitoResponse(
        @SerializedName("url")
        var url: String? = null,
    ) : RootResponse()
}
