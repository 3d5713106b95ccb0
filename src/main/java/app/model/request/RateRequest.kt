/*
 * Keeps five rate request fields in values, each delegated property reading and writing the entry
 * keyed by its own name.
 */
package app.model.request

class RateRequest(imei: String, userToken: String, globalId: String, ticketToken: String, accordingRate: String) {
    val values = hashMapOf<String, String>()

    var imei: String by values
    var userToken: String by values
    var globalId: String by values
    var ticketToken: String by values
    var accordingRate: String by values

    /**
     * Fills every key, so no getter ever hits a missing entry.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.accordingRate = accordingRate
        this.ticketToken = ticketToken
    }
}
