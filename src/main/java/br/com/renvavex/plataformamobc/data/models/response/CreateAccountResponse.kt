/*
 * Models the JSON body returned when an account is created, which Gson reads through the
 * SerializedName keys. The outer object pairs an error text under "erro" with an account payload
 * under "loginResponse". The nested data class gathers the user record together with the lists and
 * settings that come with it.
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

class CreateAccountResponse {

    @SerializedName("erro")
    private var erro: String? = null

    /**
     * Starts as an empty LoginResponse, so a body without this key still yields a non-null
     * payload. An explicit JSON null replaces it with null.
     */
    @SerializedName("loginResponse")
    private val response: LoginResponse? = LoginResponse()

    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor. Gson then fills in
     * only the keys present and leaves empty lists and blank objects elsewhere.
     */
    data class LoginResponse(
        @SerializedName("vehicles")
        var vehicles: ArrayList<Vehicle>? = ArrayList(),
        @SerializedName("user")
        var user: User? = User(),
        @SerializedName("rates")
        var rates: Rates? = Rates(),
        @SerializedName("problems")
        var problems: Problems? = Problems(),
        @SerializedName("popup")
        var popup: Popup? = Popup(),
        @SerializedName("inboxMessages")
        var inboxMessages: List<InboxMessage>? = ArrayList(),
        @SerializedName("friends")
        var friends: List<Friend>? = ArrayList(),
        @SerializedName("creditCards")
        var creditCards: ArrayList<CreditCard>? = ArrayList(),
        @SerializedName("tickets")
        var tickets: ArrayList<Ticket>? = ArrayList(),
        @SerializedName("advertising")
        var advertising: Advertising? = Advertising(),
        ) : RootResponse()

}
