/*
 * Gson binds a chatbot reply: an "erro" string plus a nested object whose single "response" field
 * holds the bot's text.
 */
package br.com.renvavex.plataformamobc.data.models.response

import com.google.gson.annotations.SerializedName

class ChatBotResponse {
    @SerializedName("erro")
    val erro: String? = null

    @SerializedName("chatBotResponse")
    val response: ChatBotResponse? = ChatBotResponse()

    data class ChatBotResponse(
        @SerializedName("response")
        val response: String? = null
    ) : RootResponse() {

        // Renders only the response field, for example ChatBotResponse(response=Hi).
        override fun toString(): String {
            return "ChatBotResponse(response=$response)"
        }
    }
}
