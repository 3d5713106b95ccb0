package app.model.request

/** Form of the bank slip (boleto) request: the user's token and id and the rate paid for. */
class BoletoRequest(userToken: String, globalId: String, rateToken: String) {
    val values = hashMapOf<String, String>()

    var userToken: String by values
    var globalId: String by values
    var rateToken: String by values

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.rateToken = rateToken
    }
}
