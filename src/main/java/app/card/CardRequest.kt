/*
 * Holds four request values as properties backed by the params map, so each assignment in init
 * stores its value in params under the property's name.
 */
package app.card

/** Request fields, stored in [params] under their property names. */
class CardRequest(
    cardToken: String,
    userToken: String,
    globalid: String,
    operation: String
) {
    val params: HashMap<String, String> = HashMap()

    var cardToken: String by params
    var userToken: String by params
    var globalid: String by params
    var operation: String by params

    init {
        this.cardToken = cardToken
        this.userToken = userToken
        this.globalid = globalid
        this.operation = operation
    }
}
