/*
 * Supplies Gson the parameterized ArrayList<InboxMessage> type through TypeToken's captured
 * superclass argument.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.InboxMessage

class InboxMessageListTypeToken : TypeToken<ArrayList<InboxMessage>>()
