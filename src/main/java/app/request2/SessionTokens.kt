/*
 * Keeps three session values in one mutable map that the properties read and write, so the map can
 * be sent as request fields.
 */
package app.request2

import app.util2.ConstantHelpers

// Values are kept in a map keyed by property name.
class SessionTokens(
    globalid: String,
    userToken: String,
    validationToken: String
) {

    /** The request's form fields; init puts all three. */
    val values: HashMap<String, Any> = ConstantHelpers.newStringMap(userToken, "userToken", validationToken, "validationToken", "map")

    /**
     * Keys are the property names, such as "globalid". A missing entry makes the String cast
     * throw.
     */
    var globalid: String
        get() = values[::globalid.name] as String
        set(value) {
            values[::globalid.name] = value
        }

    var userToken: String
        get() = values[::userToken.name] as String
        set(value) {
            values[::userToken.name] = value
        }

    var validationToken: String
        get() = values[::validationToken.name] as String
        set(value) {
            values[::validationToken.name] = value
        }

    /**
     * Initializers run in declaration order, so values already exists here; each setter overwrites
     * its entry.
     */
    init {
        this.globalid = globalid
        this.userToken = userToken
        this.validationToken = validationToken
    }
}
