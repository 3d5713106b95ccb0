package enums

/** The payment channel a screen hands back with a card or method choice (IntentExtras.CARD). */
enum class CardFlag {
    DEFAULT,
    CARD,
    CREDIT,
    CREDITS,
    WALLET_RENVAVEX,
    BILL,
    BILLET,
    PICPAY,
    PIX,
    TARIFF,
}
