/*
 * Maps a release reply: an "erro" string and a "releaseResponse" object adding tickets, vehicles
 * and user to RootResponse's fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ReleaseBikeResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    /**
     * Starts as an empty nested object with empty lists, so it holds empties, not null, until the
     * key is parsed.
     */
    @SerializedName("releaseResponse")
    var response: ReleaseBikeResponse? = ReleaseBikeResponse()
        private set

    data class ReleaseBikeResponse(
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = ArrayList(),

        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = ArrayList(),

        @SerializedName("user")
        var user: User? = null

    ) : RootResponse()
}
