/*
 * Keeps four credential values in a mutable string map, with each property delegated to the map
 * entry of the same name, so reading or writing a property reads or writes map.
 */
package app.session6

/**
 * Armazena e expõe valores em seu map.
 */
class DeviceCredentials(imei: String, userToken: String, usageToken: String, globalid: String) {
    
    val map: MutableMap<String, String> = HashMap()
    
    var imei: String by map
    var userToken: String by map
    var usageToken: String by map
    var globalid: String by map


    init {
        this.imei = imei
        this.userToken = userToken
        this.usageToken = usageToken
        this.globalid = globalid
    }

}
