/*
 * Describes a map pin with coordinates, a label and two numeric fields, parsed from JSON and
 * parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so any absent key, coordinates included, reads as
 * null.
 */
@Parcelize
data class Pino(
    @SerializedName("marker")
    val marker: String? = null,
    @SerializedName("longitude")
    val longitude: Double? = null,
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("intensity")
    val intensity: Int? = null,
    @SerializedName("status")
    val status: Int? = null
) : Parcelable
