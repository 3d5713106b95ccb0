package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.CreditCard

/**
 * The superclass type argument keeps ArrayList<CreditCard> readable at runtime despite erasure.
 */
class CreditCardListTypeToken : CapturedType<ArrayList<CreditCard>>()
