/*
 * Wraps a station history reply: an "erro" string and a "StationHistoryResponse" object, which
 * starts as an empty StationHistory.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class StationHistoryResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("StationHistoryResponse")
    val response: StationHistory? = StationHistory()
}
