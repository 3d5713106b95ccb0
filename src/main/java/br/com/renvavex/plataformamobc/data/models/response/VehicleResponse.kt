/*
 * Gson model for a vehicle reply: the payload under "vechicleResponse" holds nullable lists of
 * vehicles and of MakerMap agents, both starting empty, with "erro" read on the outer object.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class VehicleResponse {

    @SerializedName(value = "vechicleResponse")
    val response: VehicleResponse? = VehicleResponse()

    data class VehicleResponse(
        @SerializedName(value = "vehicles")
        var vehicles : ArrayList<Vehicle>? = arrayListOf(),
        @SerializedName(value = "agents")
        var agents : ArrayList<MakerMap>? = arrayListOf()
    ): RootResponse()

    @SerializedName(value = "erro")
    var erro: String? = null
}
