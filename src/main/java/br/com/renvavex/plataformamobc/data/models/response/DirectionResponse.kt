/*
 * Carries the reply to a directions request: an "erro" text plus, under "directionResponse", a
 * nested object with a single "polyline" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class DirectionResponse {

    @SerializedName("erro")
     var erro: String? = null

    @SerializedName("directionResponse")
    var response: DirectionResponse? = DirectionResponse()

    data class DirectionResponse(
        @SerializedName("polyline")
        var polyline: String? = null,
    ) : RootResponse()
}
