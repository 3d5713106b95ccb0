/*
 * Maps a server reply holding an error string under "erro" and a login payload under
 * "loginResponse" through Gson field annotations; the payload adds vehicles, user, rates, problems
 * and other account data to the shared RootResponse fields.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.annotations.SerializedName

class ProblemsResponse {
    @SerializedName("erro")
    private var erro: String? = null

    /**
     * Gson matches the "loginResponse" key, not the property name, so the property can be renamed
     * but the key string must match the server.
     */
    @SerializedName("loginResponse")
    private var response: LoginResponse? = null

    /**
     * Every field is nullable with a null default, so absent keys stay null; data-class equality
     * covers only these fields, not the inherited ones.
     */
    data class LoginResponse(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = null,

        @SerializedName("user")
        var user: User? = null,

        @SerializedName("rates")
        var rates: Rates? = null,

        @SerializedName("problems")
        var problems: Problems? = null,

        @SerializedName("popup")
        var popup: Popup? = null,

        @SerializedName("inboxMessages")
        var inboxMessages: List<InboxMessage>? = null,

        @SerializedName("friends")
        var friends: List<Friend>? = null,

        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard>? = null,

        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = null,

        @SerializedName("advertising")
        var advertising: Advertising? = null

        ) : RootResponse()
}
