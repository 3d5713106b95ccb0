/*
 * Gson model wrapping a user under "userResponse", with an "erro" string read beside the wrapper;
 * keys absent from the JSON keep the default values.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class UserResponse {

    @SerializedName(value = "userResponse")
    var response: UserResponse? = UserResponse()

    data class UserResponse(
        @SerializedName(value = "user")
        var user: User? = User()
    ): RootResponse()

    @SerializedName(value = "erro")
    var erro: String? = null
}
