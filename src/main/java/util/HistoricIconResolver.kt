package util

import br.com.renvavex.plataformamobc.R

/** The icon a usage or vehicle shows for its vehicle type ("CARRO", "MOTO", ...). */
object HistoricIconResolver {

    /** Read in VehicleTypeAdapter's order (C car, M motorcycle, D truck); cars when none match. */
    @JvmStatic
    fun iconFor(vehicleType: String): Int = when {
        vehicleType.contains("C") -> R.drawable.ic_car
        vehicleType.contains("M") -> R.drawable.ic_motorcycle
        vehicleType.contains("D") -> R.drawable.ic_truck
        else -> R.drawable.ic_car
    }
}
