/*
 * Builds a form field map whose keys are the delegated property names, userToken and globalId.
 */
package app.api

class UserParams(userToken: String, globalId: String) {
    val params = hashMapOf<String, String>()
    private var userToken: String by params
    private var globalId: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
    }
}
