/*
 * Map-backed request of five fields, stationId included, each stored in values under its property
 * name.
 */
package app.model.request

class TicketRequest2(imei: String, userToken: String, globalId: String, stationId: String, firebaseToken: String) {
    val values = hashMapOf<String, String>()

    var imei: String by values
    var userToken: String by values
    var globalId: String by values
    var stationId: String by values
    var firebaseToken: String by values

    /**
     * Assignment order is irrelevant, since HashMap keeps no key order.
     */
    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.stationId = stationId
        this.firebaseToken = firebaseToken
    }
}
