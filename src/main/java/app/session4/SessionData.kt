/*
 * Holds three session strings in one shared map, and each property reads and writes the key named
 * after it.
 */
package app.session4

class SessionData(
    userToken: String,
    globalId: String,
    inboxToken: String
) {
    val values: MutableMap<String, String?> = HashMap()

    var userToken: String by values
    var globalId: String by values
    var inboxToken: String by values

    /**
     * Writing through the properties creates all three keys, so each one exists once construction
     * ends.
     */
    init {
        this.userToken = userToken
        this.globalId = globalId
        this.inboxToken = inboxToken
    }
}
