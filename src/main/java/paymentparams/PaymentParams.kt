package paymentparams

/**
 * The general payment request (ws43) of the bike pass screen: pays the rate [rateToken], with the
 * extra rate [additionalRateToken] if one was chosen, by the payment option [paymentToken].
 */
class PaymentParams(
    accessToken: String,
    globalId: String,
    flowType: String,
    paymentToken: String,
    rateToken: String,
    additionalRateToken: String,
    cvv: String,
) {
    // Request fields, keyed by property name
    val values: MutableMap<String, String> = HashMap()

    var accessToken: String by values
    var globalId: String by values
    var flowType: String by values
    var paymentToken: String by values
    var rateToken: String by values
    var additionalRateToken: String by values
    var cvv: String by values

    init {
        this.accessToken = accessToken
        this.globalId = globalId
        this.flowType = flowType
        this.paymentToken = paymentToken
        this.rateToken = rateToken
        this.additionalRateToken = additionalRateToken
        this.cvv = cvv
    }
}
