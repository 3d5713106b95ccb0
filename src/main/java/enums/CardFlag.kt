package enums

/** The payment method a screen hands back with a card or method choice (IntentExtras.CARD). */
typealias CardFlag = br.com.renvavex.plataformamobc.utils.enuns.PaymentMethodsEnum
