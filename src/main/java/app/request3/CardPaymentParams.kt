/*
 * Builds the form fields for a card payment request. Each constructor value is written through a
 * map-delegated property, so params ends up with eight entries keyed by the property names, such
 * as "cardToken", ready to pass as a @FieldMap.
 */
package app.request3

class CardPaymentParams(
    cardToken: String,
    value: String,
    ticket: String,
    userToken: String,
    globalid: String,
    userPassword: String,
    creditToken: String,
    securityCodeDynamic: String
) {
    // Each field is stored in the map under its property name.
    val params: MutableMap<String, String> = HashMap()
    /**
     * The delegates are private, so outside code can only change entries through the public params
     * map.
     */
    private var cardToken: String by params
    private var value: String by params
    private var ticket: String by params
    private var userToken: String by params
    private var globalid: String by params
    private var userPassword: String by params
    private var creditToken: String by params
    private var securityCodeDynamic: String by params

    /**
     * Reading a delegated property before it is assigned here throws NoSuchElementException,
     * because its key is not yet in the map.
     */
    init {
        this.cardToken = cardToken
        this.value = value
        this.ticket = ticket
        this.userToken = userToken
        this.globalid = globalid
        this.userPassword = userPassword
        this.creditToken = creditToken
        this.securityCodeDynamic = securityCodeDynamic
    }
}
