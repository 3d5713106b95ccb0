/*
 * Gathers user, vehicle and coordinate values into params, each under its property name as the
 * key, and adds a location entry.
 */
package params

class LocationParams (userToken: String, globalId: String, vehicleToken: String, latitude: String, longitude: String) {
    val params: MutableMap<String, String> = HashMap()
    var userToken by params
    var globalId by params
    var vehicleToken by params
    var latitude by params
    var longitude by params
    var location by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.vehicleToken = vehicleToken
        this.latitude = latitude
        this.longitude = longitude
        // The location entry is the text "true" because the map holds only strings.
        this.location = "true"

    }
}
