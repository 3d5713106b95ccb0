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

    /** Cleared by the menu's logout, before the introduction opens again. */
    @JvmField
    var introShown = false

    /** Argument and extra key of the vehicle a screen is for (a Vehicle, or the map's VehicleType). */
    const val EXTRA_VEHICLE = "EXTRA_VEHICLE"

    /** Argument key of the tab a fragment opened with BaseFragment.addFragment starts on. */
    const val TAB_POSITION = "TAB_POSITION"

    /** Request code of the elderly card screen opened from the menu. */
    const val REQUEST_ELDERLY = 113

    /** Extra key of the UsageHistory that the usage detail screens show. */
    const val USAGE_HISTORY = "USAGE_HISTORY"

    /** Extra key of the text the bike usage detail screen shows with it. */
    const val EXTRA_TEXT = "EXTRA_TEXT"

    /** Argument key of the ticket a problem report is about (ProblemsFragment). */
    const val EXTRA_TICKET = "EXTRA_TICKET"

    /** Request code of the pass purchase opened from the status block screen. */
    const val CONFIRM_BUY_REQUEST = 114

    /** Request code of the payment opened from the status block screen's footer link. */
    const val REQUEST_PAYMENT = 115
}
