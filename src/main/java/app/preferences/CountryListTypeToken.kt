/*
 * Subclassing TypeToken keeps ArrayList<Country> readable by Gson despite generic erasure.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.Country

class CountryListTypeToken : TypeToken<ArrayList<Country>>()
