package enums

/** How a chosen card or method pays (IntentExtras.EXTRA_PAYMENT_TYPE / TYPE); [value] is its label key. */
enum class PaymentType(val value: String) {
    CREDIT("credit"),
    DEBIT("debit"),
    BOLETO("boleto"),
    PICPAY("picpay"),
    PIX("pix"),
    BALANCE("balance");

    /** The lowercase name, as the payment options list the card types they accept. */
    val key: String
        get() = name.lowercase()
}
