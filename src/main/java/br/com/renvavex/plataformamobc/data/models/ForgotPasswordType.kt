/*
 * Describes one forgot-password option as three nullable strings, parsed by Gson and parceled as
 * an element of ForgotPassword's types list.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ForgotPasswordType(
    @SerializedName("description")val description: String? = "", // str
    @SerializedName("text")val text: String? = "", // str
    @SerializedName("type")val type: String? = "", // str
) : Parcelable {
    /**
     * Reads description, text and type in the order writeToParcel writes them, so a nested item
     * always takes exactly three string slots.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordType> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordType {
            return ForgotPasswordType(parcel)
        }

        override fun newArray(size: Int): Array<ForgotPasswordType?> {
            return arrayOfNulls(size)
        }
    }
}
