/*
 * Gives Gson the complete ArrayList<CreditCard> type, which erasure would otherwise drop.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.CreditCard

class CreditCardListTypeToken : TypeToken<ArrayList<CreditCard>>()
