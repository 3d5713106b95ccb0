/*
 * Gson reads the "releaseResponse" object into ReleaseResponse, beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class OpenGPRSResponse {

    @SerializedName("releaseResponse")
    var response: ReleaseResponse? = ReleaseResponse()

    @SerializedName("erro")
    var erro: String? = null
}
