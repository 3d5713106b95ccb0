package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The vehicle a map tab is for: the Park tab's car or the Bike tab's bike. */
@Parcelize
enum class VehicleType : Parcelable {
    CAR,
    BIKE
}
