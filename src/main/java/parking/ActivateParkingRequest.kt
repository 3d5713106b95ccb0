package parking

/**
 * The parking activation (or renewal) sent by the ZAE purchase screen: the vehicle parks at
 * [latitude]/[longitude], coming from [latitudeOrigin]/[longitudeOrigin], on the rate [rateToken]
 * paid by [formPayment] (with the card [cardToken] when paying by card).
 */
class ActivateParkingRequest(
    accessToken: String,
    userToken: String,
    globalid: String,
    latitude: String,
    longitude: String,
    vehicleToken: String,
    latitudeOrigin: String,
    longitudeOrigin: String,
    cardToken: String,
    rateToken: String,
    formPayment: String,
    usageToken: String,
    parkingType: String,
    note: String,
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var accessToken: String by values
    var userToken: String by values
    var globalid: String by values
    var latitude: String by values
    var longitude: String by values
    var vehicleToken: String by values
    var latitudeOrigin: String by values
    var longitudeOrigin: String by values
    var cardToken: String by values
    var rateToken: String by values
    var formPayment: String by values
    var usageToken: String by values
    var parkingType: String by values
    var note: String by values

    init {
        this.accessToken = accessToken
        this.userToken = userToken
        this.globalid = globalid
        this.latitude = latitude
        this.longitude = longitude
        this.vehicleToken = vehicleToken
        this.latitudeOrigin = latitudeOrigin
        this.longitudeOrigin = longitudeOrigin
        this.cardToken = cardToken
        this.rateToken = rateToken
        this.formPayment = formPayment
        this.usageToken = usageToken
        this.parkingType = parkingType
        this.note = note
    }
}
