/*
 * Gson binds a subscription-purchase reply: an "erro" string plus a nested object with the ticket
 * list and the user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class BuySubscriptionResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("buySubscriptionResponse")
    val response: BuySubscriptionResponse? = BuySubscriptionResponse()

    /**
     * The tickets list is a var, so it can be replaced after parsing, while user stays fixed.
     */
    data class BuySubscriptionResponse(
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,

        @SerializedName("user")
        val user: User? = null,
    ) : RootResponse()
}
