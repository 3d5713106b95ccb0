package app.parking

/**
 * Process-wide state shared between screens.
 */
object IntentExtras {

    /** Set by the splash when it sends the session: true when a user token is stored. */
    @JvmField
    var hasUserToken = false

    /** Set by the login screen once a login succeeds. */
    @JvmField
    var userLoggedIn = false
}
