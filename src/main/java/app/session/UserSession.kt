/*
 * Stores the token and global id as entries of a map that both properties delegate to.
 */
package app.session

import java.util.HashMap

class UserSession(userToken: String, globalId: String) {
    val values: MutableMap<String, Any?> = HashMap()

    var userToken: String by values
    var globalId: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
