/*
 * Gson binds a boleto reply here: a top-level "erro" string plus a nested object, keyed
 * "BoletoResponse", holding one Boleto and a list of inbox messages.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import com.google.gson.annotations.SerializedName

class BoletoResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("BoletoResponse")
    val response: BoletoResponse? = BoletoResponse()

    data class BoletoResponse(
        @SerializedName("boleto")
        val boleto: Boleto? = null,

        @SerializedName("inboxMessages")
        val inboxMessages: ArrayList<InboxMessage>? = null
    ) : RootResponse()
}
