/*
 * Collects seven reservation fields into values through map delegation, one entry per property
 * keyed by the property's name.
 */
package app.model.request

class TicketReserveRequest(
    imei: String,
    userToken: String,
    globalId: String,
    ticketToken: String,
    accordingRate: String,
    positionNumber: String,
    stationId: String
) {
    /**
     * Public and mutable: changing an entry changes its property, and removing one makes that
     * getter throw NoSuchElementException.
     */
    val values = hashMapOf<String, String>()

    var imei: String by values
    var userToken: String by values
    var globalId: String by values
    var ticketToken: String by values
    var stationId: String by values
    var positionNumber: String by values
    var accordingRate: String by values

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.ticketToken = ticketToken
        this.stationId = stationId
        this.positionNumber = positionNumber
        this.accordingRate = accordingRate
    }
}
