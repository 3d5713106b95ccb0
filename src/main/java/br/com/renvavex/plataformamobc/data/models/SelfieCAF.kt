/*
 * Holds selfie settings that Gson fills from the matching JSON keys and that Parcelize lets
 * Android components pass in Bundles.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfieCAF(

    @SerializedName("hasSelfie")
    val hasSelfie: Boolean? = false,

    @SerializedName("layout")
    var layoutCAF: LayoutCAF? = null,

    @SerializedName("token")
    var token: String? = ""

) : Parcelable
