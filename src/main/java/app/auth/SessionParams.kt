/*
 * Stores a user token and global id as entries of one string map.
 */
package app.auth

class SessionParams(userToken: String, globalId: String) {
    val params: HashMap<String, String> = hashMapOf(
        "userToken" to userToken,
        "globalId" to globalId
    )

    /**
     * Delegated by key name, so assigning this property rewrites the map entry.
     */
    var userToken: String by params

    var globalId: String by params
}
