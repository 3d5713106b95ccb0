/*
 * Keeps the login and the type in a map, one key per property name.
 */
package app.request2

class LoginRequest(login: String, type: String)
{
    val map: MutableMap<String, Any?> = HashMap()

    var login: String by map
    var type: String by map

    init {
        this.login = login
        this.type = type
    }
}
