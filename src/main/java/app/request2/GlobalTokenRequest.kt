/*
 * Keeps the global id and the user token in a map, one key per property name.
 */
package app.request2

class GlobalTokenRequest(globalid: String, userToken: String)
{
    val map: MutableMap<String, Any?> = HashMap()

    var globalid: String by map
    var userToken: String by map

    init {
        this.globalid = globalid
        this.userToken = userToken
    }
}
