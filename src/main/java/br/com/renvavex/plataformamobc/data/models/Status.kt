/*
 * Holds one bike status read by Gson from JSON: bike number, station id and name, position, timer,
 * bike type and battery values.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All properties are var, so a decoded instance can be changed in place, and any of them is null
 * when the JSON omits it.
 */
@Parcelize
data class Status(

    @SerializedName("bikeNumber")
    var bikeNumber: Long? = null,

    @SerializedName("isIncreasing")
    var isIncreasing: Boolean? = null,

    @SerializedName("position")
    var position: Long? = null,

    @SerializedName("stationId")
    var stationId: Long? = null,

    @SerializedName("stationName")
    var stationName: String? = null,

    @SerializedName("timer")
    var timer: Long? = null,

    @SerializedName("bikeType")
    var bikeType: Int? = null,

    @SerializedName("batteryLevel")
    var batteryLevel: Int? = null,

    @SerializedName("batteryPercent")
    var batteryPercent: String? = null,

    @SerializedName("type")
    var type: String? = null

) : Parcelable
