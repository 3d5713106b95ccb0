/*
 * Keeps four required payment token fields in a mutable map through delegated properties; init
 * copies each argument in, so all four keys exist after construction.
 */
package api.request

class PaymentTokenParams(
    userToken: String,
    globalId: String,
    formPaymentToken: String,
    productToken: String
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var userToken: String by values
    var globalId: String by values
    var formPaymentToken: String by values
    var productToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.formPaymentToken = formPaymentToken
        this.productToken = productToken
    }
}
