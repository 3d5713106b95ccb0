package br.com.renvavex.plataformamobc.utils.enuns

/** Credit or debit use of a card; [value] keys the label shown after the card number. */
enum class TypePaymentEnum(val value: String) {
    CREDIT("credit"),
    DEBIT("debit"),
}
