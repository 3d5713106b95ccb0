/*
 * Holds nine card values as String properties delegated to the params map, so after construction
 * params contains one entry per property, keyed by the property's name.
 */
package app.card

/** Request fields, stored in [params] under their property names. */
class CreditCardRequest(
    name: String,
    creditCardNumber: String,
    expires: String,
    securityCode: String,
    defaultCard: String,
    isCorporative: String,
    userToken: String,
    globalid: String,
    isSecurityCodeDynamic: String
) {
    /**
     * This map must be declared above the delegated properties and init, because each delegate
     * captures the map when initialized and init writes through those delegates.
     */
    val params: HashMap<String, String> = HashMap()

    var name: String by params
    var creditCardNumber: String by params
    var expires: String by params
    var securityCode: String by params
    var defaultCard: String by params
    var isCorporative: String by params
    var userToken: String by params
    var globalid: String by params
    var isSecurityCodeDynamic: String by params

    /**
     * Writes all nine keys, since reading a delegated property whose key is missing from params
     * throws NoSuchElementException.
     */
    init {
        this.name = name
        this.creditCardNumber = creditCardNumber
        this.expires = expires
        this.securityCode = securityCode
        this.defaultCard = defaultCard
        this.isCorporative = isCorporative
        this.userToken = userToken
        this.globalid = globalid
        this.isSecurityCodeDynamic = isSecurityCodeDynamic
    }
}
