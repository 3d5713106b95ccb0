/*
 * Keeps the request token and the new password in a map, one key per property name.
 */
package app.request2

class PasswordResetRequest(requestToken: String, password: String)
{
    val map: MutableMap<String, Any?> = HashMap()

    var requestToken: String by map
    var password: String by map

    init {
        this.requestToken = requestToken
        this.password = password
    }
}
