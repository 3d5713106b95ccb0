/*
 * Address model with seven nullable string fields. Gson maps them from the annotated JSON keys,
 * and they are written to a Parcel one after another.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator

/**
 * Fields default to empty strings but can also hold null, for example when Gson reads an explicit
 * JSON null.
 */
data class Address(
    @SerializedName("zipcode")
    var zipcode: String? = "",
    @SerializedName("address")
    var address: String? = "",
    @SerializedName("district")
    var district: String? = "",
    @SerializedName("city")
    var city: String? = "",
    @SerializedName("state")
    var state: String? = "",
    @SerializedName("number")
    var number: String? = "",
    @SerializedName("additionalInformation")
    var additionalInformation: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Address> = ModelCreator(21)
    }

    /**
     * Writes the fields in declaration order with writeString, which accepts null. A reader must
     * take the same seven strings back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.zipcode)
        dest.writeString(this.address)
        dest.writeString(this.district)
        dest.writeString(this.city)
        dest.writeString(this.state)
        dest.writeString(this.number)
        dest.writeString(this.additionalInformation)
    }

    override fun describeContents(): Int = 0
}
