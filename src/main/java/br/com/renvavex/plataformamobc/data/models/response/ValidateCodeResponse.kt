/*
 * Gson model for a code-validation reply: the payload under "ValidateCodeResponse" holds an error
 * message and a layout for entering a password, while "erro" is read on the outer object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import com.google.gson.annotations.SerializedName

class ValidateCodeResponse {

    @SerializedName(value = "ValidateCodeResponse")
    var response: ValidateCodeResponse? = ValidateCodeResponse()

    data class ValidateCodeResponse(
        @SerializedName(value = "error")
        val error: ErrorMessage? = ErrorMessage(),
        @SerializedName(value = "layoutEnterPassword")
        val layoutEnterPassword: LayoutEnterPassword? = LayoutEnterPassword()
    )

    /**
     * A separate key from the nested "error" above.
     */
    @SerializedName(value = "erro")
    var erro: String? = null
}
