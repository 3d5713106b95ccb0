package app.model.request

/**
 * The general payment request (ws43): pays the product [productToken] (for irregularities the
 * irregularity token) with the payment option [paymentToken] as [paymentType].
 */
class GeneralPaymentRequest(
    userToken: String,
    globalId: String,
    paymentToken: String,
    productToken: String,
    paymentType: String,
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var userToken: String by values
    var globalId: String by values
    var paymentToken: String by values
    var productToken: String by values
    var paymentType: String by values

    /** The card's security code, sent only by the screens that ask for it. */
    var cardCvv: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.paymentToken = paymentToken
        this.productToken = productToken
        this.paymentType = paymentType
    }
}
