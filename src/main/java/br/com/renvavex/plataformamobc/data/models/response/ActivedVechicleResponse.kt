/*
 * Gson fills this model from an active-vehicle reply: an "erro" string plus one nested object
 * holding vehicle, bike, ticket and agent lists, rates, parking percentage, map plot, heat maps
 * and messages.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ActivedVechicleResponse {

    @SerializedName("erro")
    val erro: String? = null

    /**
     * Declared non-null and built up front, so a reply without this key still leaves an empty
     * nested object here.
     */
    @SerializedName("activedVechicleResponse")
    val response: ActivedVechicleResponse<Any> = ActivedVechicleResponse<Any>()

    /**
     * The type parameter is named ErrorMessage and fixed to Any above, so Gson reads "messages"
     * into its generic maps, lists, strings, numbers or booleans.
     */
    data class ActivedVechicleResponse<ErrorMessage>(

        @SerializedName("vehicles")
        val vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("bikes")
        val bikes: ArrayList<MakerMap>? = null,

        @SerializedName("tickets")
        val tickets: ArrayList<Ticket>? = null,

        @SerializedName("agents")
        val agents: ArrayList<MakerMap>? = null,

        @SerializedName("rates")
        val rates: Rates? = null,

        @SerializedName("percentParking")
        val percentParking: String? = null,

        @SerializedName("map")
        val mapPlot: MapPlot? = null,

        @SerializedName("heatMap")
        val heatMaps: ArrayList<HeatMap>? = null,

        @SerializedName("messages")
        val messages: ErrorMessage? = null,


        ) : RootResponse()
}
