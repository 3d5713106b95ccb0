/*
 * Holds parking payment request fields in one mutable map through delegated properties, ready to
 * pass as a form-field map. The first four constructor values are required, and the other ten
 * default to empty strings. Because init writes all fourteen, every key is present once the object
 * is built.
 */
package api.request

class ParkingPaymentParams(
    value: String,
    cardToken: String,
    userToken: String,
    globalid: String,
    rateToken: String = "",
    latitude: String = "",
    longitude: String = "",
    vehicleToken: String = "",
    usageToken: String = "",
    parkingType: String = "",
    formPayment: String = "",
    ticket: String = "",
    creditToken: String = "",
    sectorToken: String = ""
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var value: String by values
    var cardToken: String by values
    var userToken: String by values
    var globalid: String by values
    var rateToken: String by values
    var latitude: String by values
    var longitude: String by values
    var vehicleToken: String by values
    var usageToken: String by values
    var parkingType: String by values
    var formPayment: String by values
    var ticket: String by values
    var creditToken: String by values
    var sectorToken: String by values

    /**
     * Each assignment stores its value under the property's name, for example ticket = "7" puts
     * "ticket" to "7" into values. Without it, a later read would throw NoSuchElementException.
     */
    init {
        this.value = value
        this.cardToken = cardToken
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.latitude = latitude
        this.longitude = longitude
        this.vehicleToken = vehicleToken
        this.usageToken = usageToken
        this.parkingType = parkingType
        this.formPayment = formPayment
        this.ticket = ticket
        this.creditToken = creditToken
        this.sectorToken = sectorToken
    }
}
