/*
 * Stores the user, global, sector and vehicle tokens in params under their property names, so all
 * four are read as one string map.
 */
package params

class SectorParams (userToken: String, globalId: String, sectorToken: String, vehicleToken: String) {
    val params: MutableMap<String, String> = HashMap()
    var userToken by params
    var globalId by params
    var sectorToken by params
    var vehicleToken by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.sectorToken = sectorToken
        this.vehicleToken = vehicleToken
    }

}
