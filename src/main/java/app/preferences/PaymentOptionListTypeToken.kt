package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.PaymentOption

/**
 * The superclass type argument keeps ArrayList<PaymentOption> readable at runtime despite erasure.
 */
class PaymentOptionListTypeToken : CapturedType<ArrayList<PaymentOption>>()
