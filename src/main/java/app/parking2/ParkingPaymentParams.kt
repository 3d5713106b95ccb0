/*
 * Builds the form fields for a parking payment as a map keyed by property name. It shares eight
 * keys with ParkingOptionParams but sends paymentToken and securityCodeDynamic in place of the
 * option and sector tokens.
 */
package app.parking2

class ParkingPaymentParams(
    userToken: String,
    globalid: String,
    rateToken: String,
    vehicleToken: String,
    latitude: String,
    longitude: String,
    parkingType: String,
    usageToken: String,
    paymentToken: String,
    securityCodeDynamic: String,
) {
    /**
     * Ends init with ten entries, one per delegated property.
     */
    val map: MutableMap<String, String> = HashMap()

    /**
     * Keys are case-sensitive, so this class sends globalid while StartParkingParams sends
     * globalId.
     */
    var userToken: String by map
    var globalid: String by map
    var rateToken: String by map
    var vehicleToken: String by map
    var latitude: String by map
    var longitude: String by map
    var parkingType: String by map
    var usageToken: String by map
    var paymentToken: String by map
    var securityCodeDynamic: String by map

    /**
     * Assigning each property writes its map entry; a property skipped here would be absent from
     * the map.
     */
    init {
        this.userToken = userToken
        this.globalid = globalid
        this.rateToken = rateToken
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        this.parkingType = parkingType
        this.usageToken = usageToken
        this.paymentToken = paymentToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
