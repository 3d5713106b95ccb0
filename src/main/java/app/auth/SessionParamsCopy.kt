/*
 * Keeps a user token and global id inside a string map that the two properties read and write.
 */
package app.auth

class SessionParamsCopy(userToken: String, globalId: String) {
    val params: HashMap<String, String> = hashMapOf(
        "userToken" to userToken,
        "globalId" to globalId
    )

    /**
     * Delegated by key name, so reads and writes go through the params map.
     */
    var userToken: String by params

    var globalId: String by params
}
