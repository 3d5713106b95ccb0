/*
 * Gson binds a credit-purchase reply: an "erro" string plus a nested object carrying the user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class BuyCreditResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("buyCreditResponse")
    val response: BuyCreditResponse? = BuyCreditResponse()

    /**
     * Its user defaults to an empty User, so a missing "user" key leaves an object rather than
     * null.
     */
    data class BuyCreditResponse(
        @SerializedName("user")
        val user: User? = User(),

    ) : RootResponse()
}
