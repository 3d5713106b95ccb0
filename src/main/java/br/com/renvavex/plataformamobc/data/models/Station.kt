package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each field is nullable with no default value, so an absent key leaves null rather than false or
 * an empty list.
 */
@Parcelize
data class Station(

    @b_2("show")
    val show: Boolean? = null,

    @b_2("nameFilter")
    val nameFilter: String? = null,

    @b_2("markers")
    val markers: ArrayList<Pino>? = null,

    @b_2("icon")
    val icon: String? = null,

    @b_2("activated")
    val activated: Boolean? = null

) : Parcelable
