/*
 * Envelope for a generic service reply: Gson reads "WsResponse" into the nested class, whose only
 * field is an error message.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import com.google.gson.annotations.SerializedName

class MessageResponse {

    @SerializedName("WsResponse")
    var response: MessageResponse? = MessageResponse()
    @SerializedName("erro")
    var erro: String? = null

    data class MessageResponse(
        @SerializedName("error") val error: ErrorMessage? = ErrorMessage(),
    )
}
