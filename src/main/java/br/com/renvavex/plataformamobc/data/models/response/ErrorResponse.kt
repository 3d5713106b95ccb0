/*
 * Parses an error reply whose "erro" text sits beside an "ErrorResponse" object. That nested
 * object, also named ErrorResponse, may carry a User under "user".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("erro")
    var erro: String? = null

    @SerializedName("ErrorResponse")
    var response: ErrorResponse? = ErrorResponse()

    data class ErrorResponse(
        @SerializedName("user")
        var user: User? = null,
        ) : RootResponse()
}
