package payment

/** The payment method the payment picker hands back (IntentExtras.CARD). */
typealias CardFlag = br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
