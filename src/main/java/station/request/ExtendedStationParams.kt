/*
 * Builds a string map of request fields for a station call, including a like value; each private
 * property delegates to params, so each assignment in init stores the value under the property's
 * name as its key.
 */
package station.request

class ExtendedStationParams(imei: String, userToken: String, globalid: String, stationId: String, latitude: String, longitude: String, like: String) {

    val params = hashMapOf<String, String>()

    private var imei: String by params
    private var userToken: String by params
    private var globalid: String by params
    private var stationId: String by params
    private var latitude: String by params
    private var longitude: String by params
    private var like: String by params

    init {
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.stationId = stationId
        this.latitude = latitude
        this.longitude = longitude
        this.like = like
    }
}
