/*
 * Groups a list of Pino markers with two flags, a filter name and an icon string, filled by Gson
 * from JSON and passable as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All fields default to null, so callers must null-check each one.
 */
@Parcelize
data class Station(

    @SerializedName("show")
    val show: Boolean? = null,

    @SerializedName("nameFilter")
    val nameFilter: String? = null,

    @SerializedName("markers")
    val markers: ArrayList<Pino>? = null,

    @SerializedName("icon")
    val icon: String? = null,

    @SerializedName("activated")
    val activated: Boolean? = null

) : Parcelable
