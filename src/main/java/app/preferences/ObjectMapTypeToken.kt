/*
 * Captures HashMap<String, LicensePlate> for Gson; LicensePlate is the Alarm model imported under
 * that alias.
 */
package app.preferences

import br.com.renvavex.plataformamobc.data.models.Alarm as LicensePlate
import com.google.gson.reflect.TypeToken

class ObjectMapTypeToken : TypeToken<HashMap<String, LicensePlate>>()
