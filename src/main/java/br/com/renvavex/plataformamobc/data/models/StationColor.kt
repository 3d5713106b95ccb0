package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All colors and icon URLs are kept as raw strings and may be null when absent; nothing here
 * parses or checks their format.
 */
@Parcelize
data class StationColor(

    @b_2("iconColor")
    val iconColor: String? = null,

    @b_2("labelColor")
    val labelColor: String? = null,

    @b_2("labelMiniColor")
    val labelMiniColor: String? = null,

    @b_2("borderColor")
    val borderColor: String? = null,

    @b_2("iconMiniColor")
    val iconMiniColor: String? = null,

    @b_2("iconURL")
    val iconURL: String? = null,

    @b_2("iconURLSelected")
    val iconURLSelected: String? = null,

    @b_2("iconMiniURLSelected")
    val iconMiniURLSelected: String? = null,

    @b_2("labelMini")
    val labelMini: String? = null
) : Parcelable
