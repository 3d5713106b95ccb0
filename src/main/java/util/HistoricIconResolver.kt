package util

import br.com.renvavex.plataformamobc.R

/**
 * The icon of a vehicle type letter: C car, M motorcycle, B bike, T truck, F and D share one icon;
 * any other letter gets the car's.
 */
object HistoricIconResolver {

    @JvmStatic
    fun getIcon(vehicleType: String): Int {
        return when (vehicleType) {
            "F" -> R.drawable.vehicle_type_f_d
            "T" -> R.drawable.vehicle_type_t
            "M" -> R.drawable.vehicle_type_m
            "B" -> R.drawable.vehicle_type_b
            "C" -> R.drawable.vehicle_type_c
            "D" -> R.drawable.vehicle_type_f_d
            else -> R.drawable.vehicle_type_c
        }
    }
}
