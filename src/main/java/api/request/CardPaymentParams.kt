/*
 * Collects card payment request fields in one mutable map through delegated properties, so the map
 * can go straight to a form-field map parameter.
 */
package api.request

class CardPaymentParams(
    typeCode: String = "",
    cardToken: String = "",
    userPassword: String = "",
    imei: String = "",
    userToken: String = "",
    globalid: String = "",
    securityCodeDynamic: String = ""
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var typeCode: String by values
    var cardToken: String by values
    var userPassword: String by values
    var imei: String by values
    var userToken: String by values
    var globalid: String by values
    var securityCodeDynamic: String by values
    var productToken: String by values
    var productExtraToken: String by values

    init {
        this.typeCode = typeCode
        this.cardToken = cardToken
        this.userPassword = userPassword
        this.imei = imei
        this.userToken = userToken
        this.globalid = globalid
        this.securityCodeDynamic = securityCodeDynamic
        // These two have no constructor parameter, so seeding them with empty strings puts their
        // keys into values; reading a map-delegated property whose key is absent throws
        // NoSuchElementException.
        this.productToken = ""
        this.productExtraToken = ""
    }
}
