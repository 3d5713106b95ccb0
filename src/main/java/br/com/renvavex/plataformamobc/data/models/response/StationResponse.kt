/*
 * Wraps a station list reply: "erro" plus a "stationResponse" object holding stations, a list that
 * starts empty; the nested type shares the outer class's name.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.BikeStation
import com.google.gson.annotations.SerializedName

class StationResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("stationResponse")
    var response: StationResponse? = StationResponse()
        private set

    data class StationResponse(
        @SerializedName("stations")
        var stations: ArrayList<BikeStation> = ArrayList()
    ) : RootResponse()
}
