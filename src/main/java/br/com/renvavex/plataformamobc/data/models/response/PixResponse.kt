/*
 * Gson reads the "PixResponse" object into the nested class, which holds an error object and Pix
 * data. The top-level "erro" is a plain string, apart from that nested "error".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Pix
import com.google.gson.annotations.SerializedName

class PixResponse {
    @SerializedName("PixResponse")
    var response: PixResponse? = PixResponse()

    @SerializedName("erro")
    var erro: String? = null

    data class PixResponse(
        @SerializedName("error")
        val error: ErrorMessage? = ErrorMessage(),

        @SerializedName("pix")
        val pix: Pix? = Pix()
    )
}
