/*
 * Gives Gson the ArrayList<ScreenLanguages> type needed to build typed list elements.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

class ScreenLanguagesListTypeToken : TypeToken<ArrayList<ScreenLanguages>>()
