/*
 * Carries colour strings, icon URLs and label texts for styling stations, as Gson reads them from
 * JSON. Values stay raw strings; nothing here parses or checks a colour or URL.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so a key missing from the JSON leaves it null. Because all
 * parameters have defaults, Kotlin also emits a no-argument constructor for Gson to use.
 */
@Parcelize
data class StationColor(

    @SerializedName("iconColor")
    val iconColor: String? = null,

    @SerializedName("labelColor")
    val labelColor: String? = null,

    @SerializedName("labelMiniColor")
    val labelMiniColor: String? = null,

    @SerializedName("borderColor")
    val borderColor: String? = null,

    @SerializedName("iconMiniColor")
    val iconMiniColor: String? = null,

    @SerializedName("iconURL")
    val iconURL: String? = null,

    @SerializedName("iconURLSelected")
    val iconURLSelected: String? = null,

    @SerializedName("iconMiniURLSelected")
    val iconMiniURLSelected: String? = null,

    @SerializedName("labelMini")
    val labelMini: String? = null,

    /** Pin tint, text colours and label of the station marker drawn on the map. */
    @SerializedName("activeColor")
    val activeColor: String? = null,

    @SerializedName("inactiveColor")
    val inactiveColor: String? = null,

    @SerializedName("emptyColor")
    val emptyColor: String? = null,

    @SerializedName("activeTextColor")
    val activeTextColor: String? = null,

    @SerializedName("textColor")
    val textColor: String? = null,

    @SerializedName("activeLabel")
    val activeLabel: String? = null
) : Parcelable
