package enums

/**
 * The screen texts the server sends in screenLanguages; [key] is the name a text carries there.
 */
enum class NoticeType {
    ADD_CARD_DESCRIPTION,
    BUTTON_ADD_BALANCE,
    BUTTON_ADD_CARD,
    BUTTON_ADD_NEW_CARD,
    BUTTON_BUY_HISTORY,
    BUTTON_BUY_PASS,
    BUTTON_IRREGULARITY,
    BUTTON_IRREGULARITY_HISTORY,
    BUTTON_MESSAGES,
    BUTTON_PAYMENT_FARES,
    BUTTON_PROMOTIONALL_CODE,
    BUTTON_SUPPORT,
    BUTTON_USE_HISTORY,
    BUY_PASS_BIKE,
    CARD_TITLE,
    CARD_NAME_TEXT,
    CARD_NUMBER_TEXT,
    IRREGULARITY_NOTICE,
    PAYMENT_METHOD,
    PAYMENT_METHOD_BIKE,
    PAYMENT_OPTION,
    PIX_TITLE,
    REPORTED_PROBLEM;

    val key: String
        get() = name
}
