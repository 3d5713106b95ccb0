/*
 * Gson binds a password-change reply: an "erro" string plus a nested object, keyed
 * "ChangePasswordResponse", holding only an ErrorMessage read from "error".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class ChangePasswordResponse {

    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("ChangePasswordResponse")
    val response: ChangePasswordResponse? = ChangePasswordResponse()

    /**
     * Unlike the other nested responses, this one does not extend RootResponse.
     */
    data class ChangePasswordResponse(

        @SerializedName("error")
        val error: ErrorMessage? = null,
    )
}
