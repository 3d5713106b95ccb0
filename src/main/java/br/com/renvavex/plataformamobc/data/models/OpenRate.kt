/*
 * Holds one dated, described value with its token, read from JSON through Gson and sent between
 * Android components as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenRate(

    @SerializedName("date")
    var date: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("openRatesToken")
    var openRatesToken: String = "",
    @SerializedName("value")
    var value: String = ""
) : Parcelable
