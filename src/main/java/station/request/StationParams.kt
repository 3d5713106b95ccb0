/*
 * Builds a form-field map for a station request; the six private properties delegate to params, so
 * each assignment in init stores the value keyed by the property's name.
 */
package station.request

class StationParams(imei: String, userToken: String, globalid: String, stationId: String, latitude: String, longitude: String) {

    val params = hashMapOf<String, String>()

    private var imei: String by params
    private var userToken: String by params
    private var globalid: String by params
    private var stationId: String by params
    private var latitude: String by params
    private var longitude: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.stationId = stationId
        this.latitude = latitude
        this.longitude = longitude
    }
}
