/*
 * Holds the sign-in fields in a HashMap keyed by property name. Init writes all six constructor
 * arguments, so the six properties can be read after construction.
 */
package app.request2

class SignInRequest(
    login: String,
    userPassword: String,
    firebaseToken: String,
    userToken: String,
    countryCode: String,
    safetynetToken: String
)
{
    val map: MutableMap<String, Any?> = HashMap()

    var login: String by map
    var userPassword: String by map
    var safetynetToken: String by map
    var firebaseToken: String by map
    var userToken: String by map
    var countryCode: String by map

    /**
     * Assignment order has no effect, because each write targets a separate key.
     */
    init {
        this.firebaseToken = firebaseToken
        this.userToken = userToken
        this.login = login
        this.userPassword = userPassword
        this.safetynetToken = safetynetToken
        this.countryCode = countryCode
    }
}
