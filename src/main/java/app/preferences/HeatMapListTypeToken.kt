/*
 * Supplies Gson the parameterized ArrayList<HeatMap> type so elements become HeatMap objects.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.HeatMap

class HeatMapListTypeToken : TypeToken<ArrayList<HeatMap>>()
