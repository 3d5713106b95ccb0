package app.request2

import app.util2.ConstantHelpers

// Values are kept in a map keyed by property name.
class SessionTokens(
    globalid: String,
    userToken: String,
    validationToken: String
) {

    /**
     * The map starts with entries for userToken and validationToken only; globalid gets its entry
     * when init assigns it.
     */
    private val values: HashMap<String, String?> = ConstantHelpers.newStringMap(userToken, "userToken", validationToken, "validationToken", "map")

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
     * Every property must be written here before any getter runs, since each getter casts its map
     * entry to a non-null String.
     */
    init {
        this.globalid = globalid
        this.userToken = userToken
        this.validationToken = validationToken
    }
}
