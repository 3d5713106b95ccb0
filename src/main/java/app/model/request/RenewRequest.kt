/*
 * Stores four renewal fields in values through map delegation; renaming a property also renames
 * its map key.
 */
package app.model.request

class RenewRequest(userToken: String, globalId: String, ticketToken: String, renew: String) {

    val values = hashMapOf<String, String>()

    var userToken: String by values
    var globalId: String by values
    var ticketToken: String by values
    var renew: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.renew = renew
    }
}
