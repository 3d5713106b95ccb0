/*
 * Captures ArrayList<Vehicle> so Gson builds Vehicle elements rather than generic maps.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleListTypeToken : TypeToken<ArrayList<Vehicle>>()
