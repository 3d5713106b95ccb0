/*
 * Holds four ticket lookup fields as entries of values keyed by property name, so after
 * construction values["imei"] equals imei.
 */
package app.model.request

class TicketRequest(imei: String, userToken: String, globalId: String, firebaseToken: String) {
    val values = hashMapOf<String, String>()

    var imei: String by values
    var userToken: String by values
    var globalId: String by values
    var firebaseToken: String by values

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalId = globalId
        this.firebaseToken = firebaseToken
    }
}
