package app.parking

import enums.CardFlag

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
    /** Request code of the browser opened for a debit payment's bank page. */
    const val REQUEST_BROWSER = 122

    /** Request code of the payment options screen (PaymentsActivity). */
    const val PAYMENTS_REQUEST_CODE = 130

    /** Result extras of the payment options screen: the chosen PaymentOption and its PaymentType. */
    const val EXTRA_PAYMENT_OPTION = "EXTRA_PAYMENT_OPTION"
    const val EXTRA_PAYMENT_TYPE = "EXTRA_PAYMENT_TYPE"

    /** Result extras of the payment options screen: the option's reference and the result code. */
    const val EXTRA_PAYMENT_REFERENCE = "EXTRA_PAYMENT_REFERENCE"
    const val EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE"
    /** Saved flip state of each bike bar, keyed by the bar's key ("" for a bar without one). */
    @JvmField
    val animationStates = HashMap<String, AnimationState>()

    /** Running ticket and parking timers, keyed by the ticket id (BitmapDescriptors.updateTimer). */
    @JvmField
    val vehicles = HashMap<String, Vehicle2>()

    /** Argument key of the ticket the problems dialog is about. */
    const val key = "EXTRA_TICKET"

    /** Extra of the QR code screen: true when it releases a bike for a single (avulso) ride. */
    const val IS_AVULSO = "IS_AVULSO"

    /** Extra of the QR code screen: the ticket the scanned bike is released for. */
    const val TICKET_ID = "TICKET_ID"

    /** Result extra of the QR code screen: the message the calling screen shows. */
    const val RESULT_MESSAGE = "RESULT_MESSAGE"

    /** Request code of the QR coupon scanner opened from the Rallazo screen. */
    const val JOURNEYSCREEN = 185
    /** Request code of the card registration screen (the value the card lists also use). */
    const val REQUEST_REGISTER_CARD = 2

    /** Request code of the buy-credits screen opened from the credits tab. */
    const val REQUEST_BUY_CREDITS = 131

    /** Extra key of the history period (in days, "0" for all) the detail screen came from. */
    const val PERIOD = "PERIOD"

    /** Argument key of the position the credits tab was opened for. */
    const val KEY_POSITION = "position"
    /** The payment channel last chosen on a purchase screen, kept for the next screen. */
    @JvmField
    var paymentChannel: CardFlag = CardFlag.DEFAULT

    /** Extra keys of the pass and card purchase screens. */
    const val LOCATION = "LOCATION"
    const val REQUEST_CODE = "REQUEST_CODE"
    const val ACTION_TYPE = "ACTION_TYPE"
    const val OPEN_RATE = "OPEN_RATE"
    const val TYPE = "TYPE"
    const val TYPE_PICPAY = "TYPE_PICPAY"
    const val TYPE_PIX = "TYPE_PIX"
    /** The payment picker's chosen method; the purchase screens read it as EXTRA_PAYMENT_METHOD. */
    const val CARD = "EXTRA_PAYMENT_METHOD"
    /** The payment picker's card and its credit/debit use; the pass purchase screen reads them under these names. */
    const val CARD_TYPE = EXTRA_PAYMENT_TYPE
    const val CREDIT_CARD = "EXTRA_CREDIT_CARD"
    /** The pass list's chosen rate; the pass purchase screen reads it as REQUEST_CODE. */
    const val SELECTED_RATE = REQUEST_CODE
    /** The pass list answers as a payment method (TARIFF), under the picker's method key. */
    const val SELECTED_TYPE = CARD
    const val EXTRA_CREDIT_CARD = "EXTRA_CREDIT_CARD"
    const val EXTRA_CARD_MODE = "EXTRA_CARD_MODE"
    /** The method of a card picked in the payment picker (CARD), under the picker's method key. */
    const val EXTRA_CARD_FLAG = CARD
    const val EXTRA_OPEN_RATE = "EXTRA_OPEN_RATE"
    const val EXTRA_PIX_ENABLED = "EXTRA_PIX_ENABLED"
    const val EXTRA_OUT_OF_TURN = "EXTRA_OUT_OF_TURN"

    /** The credit purchase screen's payment block before a method is chosen (not an extra). */
    const val PAYMENT_DEFAULT = "PAYMENT_DEFAULT"

    /** Request codes of the screens the pass purchase opens. */
    const val REQUEST_CARD = 120
    const val REQUEST_BUY_PASS = 121
    /**
     * The pass list and the payment picker are both opened under REQUEST_CARD
     * (ConfirmBuyClickListener); the purchase screen reads both answers under this name, by the
     * method each hands back (TARIFF for a rate).
     */
    const val PAYMENT_REQUEST_ACTIVITY = REQUEST_CARD
    const val CONFIRM_BUY_ACTIVITY_REQUEST = 123
    /** The same code: the payment branch reads it first, so the rate branch serves a caller's own request code. */
    const val TARIFF_LISTING_ACTIVITY_REQUEST = REQUEST_CARD

    /** Request codes of the ZAE purchase screens: rate list, payment choice, debit browser. */
    const val REQUEST_RATE = 133
    const val REQUEST_PAYMENT_METHOD = 134

    /** Result code ZaeRateActivity returns with the chosen rate. */
    const val RESULT_RATE_SELECTED = -1

    /** Extra keys of the ZAE purchase: the rate, the payment choice and the coordinates. */
    const val EXTRA_RATE = "EXTRA_RATE"
    const val EXTRA_PAYMENT_METHOD = "EXTRA_PAYMENT_METHOD"
    const val EXTRA_BONUS_CODE = "EXTRA_BONUS_CODE"
    const val EXTRA_ORIGIN = "EXTRA_ORIGIN"

    /**
     * Extra of the personal data screen naming the mode it opens in: contact fields editable,
     * contact fields locked, or every field locked while a document photo is taken.
     */
    const val OPTION_KEY = "KEY_REQUEST_CODE"
    const val OPTION_EDIT_CONTACT = 1
    const val OPTION_LOCK_CONTACT = 2
    const val OPTION_DOCUMENT_PHOTO = 3

    /** Value of EXTRA_ORIGIN for a screen opened from the ticket tab. */
    const val ORIGIN_TICKET = 1
    const val EXTRA_DESTINATION = "EXTRA_DESTINATION"
    const val EXTRA_LOCATION = "EXTRA_LOCATION"
    const val EXTRA_POSITION = "EXTRA_POSITION"

    /** Request code of the QR coupon scanner opened from the elderly card screen (its onActivityResult's code). */
    const val QR_CODE_CUPOM_REQUEST = utils.AppConstants.QR_REQUEST_CODE
}
