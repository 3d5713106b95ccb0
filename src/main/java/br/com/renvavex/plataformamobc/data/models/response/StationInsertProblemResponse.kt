/*
 * Wraps a problem-report reply: an "erro" string and a "StationInsertProblemResponse" body preset
 * to a new instance; private setters leave writes to Gson.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class StationInsertProblemResponse {
    @SerializedName("erro")
    var erro: String? = null
        private set

    @SerializedName("StationInsertProblemResponse")
    var response: StationInsertProblemResponseBody? = StationInsertProblemResponseBody()
        private set
}
