package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and mutable, so callers must handle null and may change values after
 * parsing.
 */
@Parcelize
data class Status(

    @b_2("bikeNumber")
    var bikeNumber: Long? = null,

    @b_2("isIncreasing")
    var isIncreasing: Boolean? = null,

    @b_2("position")
    var position: Long? = null,

    @b_2("stationId")
    var stationId: Long? = null,

    @b_2("stationName")
    var stationName: String? = null,

    @b_2("timer")
    var timer: Long? = null,

    @b_2("bikeType")
    var bikeType: Int? = null,

    @b_2("batteryLevel")
    var batteryLevel: Int? = null,

    @b_2("batteryPercent")
    var batteryPercent: String? = null,

    @b_2("type")
    var type: String? = null

) : Parcelable
