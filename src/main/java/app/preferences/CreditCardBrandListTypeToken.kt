package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand

/**
 * Subclassing records ArrayList<CreditCardBrand> in class metadata, which erasure would otherwise
 * drop.
 */
class CreditCardBrandListTypeToken : CapturedType<ArrayList<CreditCardBrand>>()
