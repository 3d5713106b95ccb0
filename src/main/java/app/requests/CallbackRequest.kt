package app.requests

/**
 * The form fields that answer a server message's callback: the message's `callbackToken` and the
 * user's `globalid`, sent as the map holds them.
 */
class CallbackRequest(callbackToken: String, globalid: String) {

    val params = hashMapOf<String, String>()

    private var callbackToken: String by params
    private var globalid: String by params

    init {
        this.callbackToken = callbackToken
        this.globalid = globalid
    }
}
