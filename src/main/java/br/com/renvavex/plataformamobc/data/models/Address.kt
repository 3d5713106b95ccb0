package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator

data class Address(
    @b_2("zipcode")
    var zipcode: String? = "",
    @b_2("address")
    var address: String? = "",
    @b_2("district")
    var district: String? = "",
    @b_2("city")
    var city: String? = "",
    @b_2("state")
    var state: String? = "",
    @b_2("number")
    var number: String? = "",
    @b_2("additionalInformation")
    var additionalInformation: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Address> = ModelCreator(21) as Parcelable.Creator<Address>
    }

    /**
     * writeString accepts null, so nullable fields round-trip; the order must match
     * ModelCreator(21) when read back.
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
