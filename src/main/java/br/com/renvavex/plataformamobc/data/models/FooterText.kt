/*
 * Holds text, description and url strings from JSON, all null by default, and parcels them as
 * three strings written and read in the same order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class FooterText(
    @SerializedName("text") val text: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * This order must match the Parcel constructor; swapping two writes would silently swap those
     * fields on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(description)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FooterText> {
        override fun createFromParcel(parcel: Parcel): FooterText {
            return FooterText(parcel)
        }

        override fun newArray(size: Int): Array<FooterText?> {
            return arrayOfNulls(size)
        }
    }

}
