package br.com.renvavex.plataformamobc.utils.enuns

/**
 * The payment method chosen on a purchase screen, which the payment picker and the pass list hand
 * back (also named enums.CardFlag and payment.CardFlag). The screens branch on the ordinal: 0 none,
 * 3 card, 4 billet, 6 pix, 7 tariff, so the order is kept.
 */
enum class PaymentMethodsEnum {
    DEFAULT,
    CREDIT,
    WALLET_RENVAVEX,
    CARD,
    BILLET,
    BONUS,
    PIX,
    TARIFF,
    PICPAY,
    BILL,
    CREDITS,
}
