/*
 * Holds three session strings in one shared map; each property reads and writes the entry under
 * its own name.
 */
package core

class SessionStore(
    userToken: String,
    globalId: String,
    productToken: String,
) {
    val values: MutableMap<String, String?> = HashMap()

    /**
     * Reading a property throws if its key has been removed from values.
     */
    var userToken: String by values
    var globalId: String by values
    var productToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.productToken = productToken
    }
}
