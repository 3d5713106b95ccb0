package br.com.renvavex.plataformamobc.utils.enuns

/**
 * Credit or debit use of a card: the payment picker's enums.PaymentType under the name the purchase
 * screens use (the first commit compares the one with the other).
 */
typealias TypePaymentEnum = enums.PaymentType
