package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One bike station of the station list answer (stationResponse.stations). The constructor order is
 * the parcel order app.core.ParcelCreators reads (creator 28); the JSON keys follow OriginStation.
 */
@Parcelize
data class BikeStation(

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("stationId")
    val id: Int? = null,

    @SerializedName("number")
    val number: Int? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("distance")
    val distance: String? = null,

    @SerializedName("latitude")
    val latitude: Double? = null,

    @SerializedName("longitude")
    val longitude: Double? = null,

    @SerializedName("isFavoriteStation")
    val isFavorite: Boolean? = null,

    @SerializedName("isActive")
    val isActive: Boolean? = null,

    @SerializedName("bikeQuantity")
    val availableBikes: Int? = null,

    @SerializedName("bikeMaintenanceQuantity")
    val bikeMaintenanceQuantity: Int? = null,

    @SerializedName("availableSpot")
    val availableDocks: Int? = null,

    @SerializedName("stationCapacity")
    val totalDocks: Int? = null,

    @SerializedName("position")
    val positions: ArrayList<Position>? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("stationColor")
    val stationColor: StationColor? = null,

    // Read by the station list row (AppUtils.bindStation); not part of parcel creator 28.
    @SerializedName("description")
    val description: String? = null,

    @SerializedName("showPanel")
    val showPanel: Boolean? = null,

    @SerializedName("status")
    val status: String? = null

) : Parcelable
