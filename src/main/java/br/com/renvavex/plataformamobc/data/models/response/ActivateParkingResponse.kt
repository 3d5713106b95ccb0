/*
 * Gson maps a parking-activation reply onto this model: a top-level "erro" string plus an
 * "activateParkingResponse" object carrying a vehicle list and the user, with shared fields
 * inherited from RootResponse.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivateParkingResponse {

    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("activateParkingResponse")
    var response: ActivateParkingResponse? = ActivateParkingResponse()

    data class ActivateParkingResponse(

        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("user")
        val user: User? = null,
    ) : RootResponse()
}
