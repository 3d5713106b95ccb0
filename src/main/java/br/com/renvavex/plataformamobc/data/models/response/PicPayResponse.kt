/*
 * Gson reads the "PicPayResponse" object into the nested class, which shadows the outer name and
 * holds an error object and PicPay data, beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PicPay
import com.google.gson.annotations.SerializedName

class PicPayResponse {
    @SerializedName("PicPayResponse")
    var response: PicPayResponse? = PicPayResponse()

    @SerializedName("erro")
    var erro: String? = null

    data class PicPayResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),

        @SerializedName("picPay")
        val picPay: PicPay? = PicPay()
    )
}
