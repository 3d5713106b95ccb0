/*
 * Maps the login reply. Gson reads the payload under "loginResponse" into the nested data class
 * and any failure text from "erro". The nested class gathers the account data returned at login
 * into one object, so the rest of the session starts from a single result.
 */
package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.BikeProject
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

class LoginResponse {

    @SerializedName("loginResponse")
    var response: LoginResponse? = LoginResponse()
    @SerializedName("erro")
    var erro: String? = null

    /**
     * Defaults are mixed: the lists, user, popup and advertising start as empty instances, while
     * rates, problems, tickets and bikeProject start null. Only the latter need null checks when
     * their keys are absent, and an explicit JSON null overrides either kind.
     */
    data class LoginResponse(
        @SerializedName("vehicles") var vehicles: ArrayList<Vehicle>?  = arrayListOf(),
        @SerializedName("user") var user: User? = User(),
        @SerializedName("rates") var rates: Rates? = null,
        @SerializedName("problems") var problems: Problems? = null,
        @SerializedName("popup") var popup: Popup? = Popup(),
        @SerializedName("inboxMessages") var inboxMessages: ArrayList<InboxMessage>? = arrayListOf(),
        @SerializedName("friends") var friends: ArrayList<Friend>? = arrayListOf(),
        @SerializedName("creditCards") var creditCards: ArrayList<CreditCard>? = arrayListOf(),
        @SerializedName("tickets") var tickets: ArrayList<Ticket>? = null,
        @SerializedName("advertising") var advertising: Advertising? = Advertising(),
        @SerializedName("bikeProject") var bikeProject: BikeProject? = null
    ):RootResponse()

}
