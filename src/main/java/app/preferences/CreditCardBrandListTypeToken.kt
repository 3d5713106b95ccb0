/*
 * Gives Gson the full ArrayList<CreditCardBrand> type for deserializing JSON arrays.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand

class CreditCardBrandListTypeToken : TypeToken<ArrayList<CreditCardBrand>>()
