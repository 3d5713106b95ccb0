/*
 * Gson model for a token-validation reply whose only payload, under "ValidateTokenResponse", is an
 * error message; the outer "erro" string is a distinct key from the nested "error".
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class ValidateTokenResponse {

    @SerializedName(value = "ValidateTokenResponse")
    var response: ValidateTokenResponse? = ValidateTokenResponse()

    data class ValidateTokenResponse(
        @SerializedName(value = "error")
        val error: ErrorMessage? = ErrorMessage()
    )

    @SerializedName(value = "erro")
    var erro: String? = null
}
