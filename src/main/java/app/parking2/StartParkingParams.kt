/*
 * Builds five form fields for starting a parking session. Each delegated property writes its value
 * into map under its own name.
 */
package app.parking2

class StartParkingParams(
    userToken: String,
    globalId: String,
    vehicleToken: String,
    latitude: String,
    longitude: String,
) {
    val map: MutableMap<String, String> = HashMap()

    var userToken: String by map
    /**
     * Sent as the key globalId, unlike the lowercase globalid in the other parameter classes.
     */
    var globalId: String by map
    var vehicleToken: String by map
    var latitude: String by map
    var longitude: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
    }
}
