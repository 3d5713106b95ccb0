package app.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Polyline model
 */

@Parcelize
data class ItemPolyline(val description: String?,
                        val sectorToken: String?,
                        val latLng: LatLng?) :Parcelable
