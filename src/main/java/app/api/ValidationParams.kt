/*
 * Builds the form fields for a validation request: each delegated property stores its value in
 * params under its own name, giving six keys.
 */
package app.api

class ValidationParams(userToken: String, globalId: String, selfie: String, frontImage: String, backImage: String) {
    val params = hashMapOf<String, String>()
    private var userToken: String by params
    private var globalId: String by params
    private var selfie: String by params
    private var frontImage: String by params
    private var backImage: String by params
    private var cafVersion: String by params

    init {
        this.userToken = userToken
        this.globalId = globalId
        this.selfie = selfie
        this.frontImage = frontImage
        this.backImage = backImage
        // Always set to "2" here rather than taken from the caller.
        this.cafVersion = "2"
    }
}
