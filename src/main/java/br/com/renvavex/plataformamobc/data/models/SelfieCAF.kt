package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code for every constructor property, so the nullable defaults
 * only apply when parsing leaves a key unset.
 */
@Parcelize
data class SelfieCAF(

    @b_2("hasSelfie")
    val hasSelfie: Boolean? = false,

    @b_2("layout")
    var layoutCAF: LayoutCAF? = null,

    @b_2("token")
    var token: String? = ""

) : Parcelable
