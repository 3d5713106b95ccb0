/*
 * Collects device fields into params, each property stored under its own name as the key; imei
 * starts as an empty string.
 */
package params

class DeviceParams (userToken: String, globalId: String) {
    val params: MutableMap<String, String> = HashMap()
    var imei by params
    var userToken by params
    var globalId by params


    init {
        this.imei = ""
        this.userToken = userToken
        this.globalId = globalId
    }

}
