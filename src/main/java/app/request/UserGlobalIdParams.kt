/*
 * Fills map with two entries, keyed userToken and globalId, through the map-delegated properties.
 */
package app.request

class UserGlobalIdParams (
    userToken: String,
    globalId: String
) {

    @JvmField
    val map: MutableMap<String, String> = hashMapOf()

    private var userToken: String by map
    private var globalId: String by map

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
