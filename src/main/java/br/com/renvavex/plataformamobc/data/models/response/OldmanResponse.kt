/*
 * Gson reads the "buySubscriptionResponse" object into the nested class, which holds a whatsapp
 * string, start and server times, an app version and a user, beside a top-level "erro" string.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.annotations.SerializedName

/**
 * The nested data class shadows this outer name, so the response field holds the inner class.
 */
class OldmanResponse {

    @SerializedName("buySubscriptionResponse")
    var response: OldmanResponse? = OldmanResponse()

    @SerializedName("erro")
    var erro: String? = null

    /**
     * Fields are var, so callers can change them after parsing. The string fields default to empty
     * rather than null, but their types still allow null.
     */
    data class OldmanResponse(
        @SerializedName("whatsapp")
        var whatsapp: String? = "",

        @SerializedName("startTime")
        var startTime: String? = "",

        @SerializedName("serverTime")
        var serverTime: String? = "",

        @SerializedName("error")
        var error: ErrorMessage? = ErrorMessage(),

        @SerializedName("appVersion")
        var appVersion: String? = "",

        @SerializedName("user")
        var user: User? = User()
    )
}
