package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * The superclass type argument keeps ArrayList<Vehicle> readable at runtime despite erasure.
 */
class VehicleListTypeToken : CapturedType<ArrayList<Vehicle>>()
