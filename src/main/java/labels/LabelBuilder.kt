package labels

/** Texts a purchase screen composes for the chosen payment. */
object LabelBuilder {

    /** The card's number followed by the credit or debit suffix. */
    @JvmStatic
    fun buildPaymentLabel(number: String?, description: String): String = (number ?: "") + description
}
