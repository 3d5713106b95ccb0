/*
 * Gives Gson the ArrayList<PaymentOption> type, including its element class, at runtime.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.PaymentOption

class PaymentOptionListTypeToken : TypeToken<ArrayList<PaymentOption>>()
