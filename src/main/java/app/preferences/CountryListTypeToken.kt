package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.Country

/**
 * The superclass type argument keeps ArrayList<Country> readable at runtime despite erasure.
 */
class CountryListTypeToken : CapturedType<ArrayList<Country>>()
