/*
 * Gson model for a tickets reply: the payload sits under "ticketsResponse" with an optional "erro"
 * string beside it, and holds bike-release images and messages, a distance, a rule flag, tickets
 * and the user.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

class TicketsResponse {

    @SerializedName(value = "ticketsResponse")
    var response: TicketsResponse? = TicketsResponse()

    /**
     * Within the outer class this name means the nested class; every parameter has a default, so
     * Kotlin adds a no-arg constructor and Gson keeps these values for absent keys.
     */
    data class TicketsResponse(
        @SerializedName(value = "ReleaseBikeImage")
        var releaseBikeImage : String? = "",
        @SerializedName(value = "ReleaseBikeWithRuleImage")
        var releaseBikeWithRuleImage : String? = "",
        @SerializedName(value = "distanceMeters")
        var distanceMeters : Double? = 0.0,
        @SerializedName(value = "hasRule")
        var hasRule : Boolean? = false,
        @SerializedName(value = "messageReleaseBike")
        var messageReleaseBike : String? = "",
        @SerializedName(value = "messageWithRuleReleaseBike")
        var messageWithRuleReleaseBike : String? = "",
        @SerializedName(value = "tickets")
        var tickets : ArrayList<Ticket> = arrayListOf(),
        @SerializedName(value = "user")
        var user : User? = User()
    ): RootResponse()

    @SerializedName(value = "erro")
    var erro: String? = null
}
