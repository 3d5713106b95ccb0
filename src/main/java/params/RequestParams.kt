/*
 * Puts the user, card, payment and open-rate tokens into params, each keyed by its property name,
 * so the global id is stored under the lowercase key globalid, not globalId as in the other
 * parameter classes.
 */
package params

class RequestParams (userToken: String, globalid: String, cardToken: String, formPayment: String, openRatesToken: String) {
    val params: MutableMap<String, String> = HashMap()
    var userToken by params
    var globalid by params
    var cardToken by params
    var formPayment by params
    var openRatesToken by params

    init {
        this.userToken = userToken
        this.globalid = globalid
        this.cardToken = cardToken
        this.formPayment = formPayment
        this.openRatesToken = openRatesToken
    }

}
