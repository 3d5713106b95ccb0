/*
 * The public constructor starts from an empty HashMap and writes both keys, so both properties can
 * be read afterward.
 */
package app.request2

data class UserUpdateRequest private constructor
(
    val map: MutableMap<String, Any?>
)
{
    var globalid: String by map
    var userToken: String by map

    constructor(globalid: String, userToken: String) : this(HashMap()) {
        this.globalid = globalid
        this.userToken = userToken
    }
}
