/*
 * Keeps the request token and the code in a map, one key per property name.
 */
package app.request2

class ConfirmCodeRequest(requestToken: String, code: String)
{
    val map: MutableMap<String, Any?> = HashMap()

    var requestToken: String by map
    var code: String by map

    init {
        this.requestToken = requestToken
        this.code = code
    }
}
