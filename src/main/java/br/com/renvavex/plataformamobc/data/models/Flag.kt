/*
 * Holds three string fields from JSON and parcels them as three strings in a fixed order:
 * urlImagem, descBandeira, codBandeira.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Flag(
    @SerializedName("urlImagem") private val urlImagem: String? = "",
    @SerializedName("descBandeira") private val descBandeira: String? = "",
    @SerializedName("codBandeira") private val codBandeira: String? = ""
) :
    Parcelable {

    /**
     * Fields default to an empty string, but a null written to the Parcel reads back as null, so a
     * rebuilt Flag can hold nulls where a fresh one would hold empty strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlImagem)
        parcel.writeString(descBandeira)
        parcel.writeString(codBandeira)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Flag> {
        override fun createFromParcel(parcel: Parcel): Flag {
            return Flag(parcel)
        }

        override fun newArray(size: Int): Array<Flag?> {
            return arrayOfNulls(size)
        }
    }

}
