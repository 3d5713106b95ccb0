package br.com.renvavex.plataformamobc.utils.enuns

import android.os.Parcel
import android.os.Parcelable

/**
 * What a ZAE purchase does with the vehicle's parking; [value] is sent in the activation and
 * debit requests. Passed between screens as a Parcelable extra (EXTRA_PARKING_TYPE_ENUM).
 */
enum class ParkingType(val value: String) : Parcelable {
    ATIVAR("ATIVAR"),
    RENOVAR("RENOVAR");

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingType> = object : Parcelable.Creator<ParkingType> {
            override fun createFromParcel(parcel: Parcel): ParkingType = valueOf(parcel.readString()!!)
            override fun newArray(size: Int): Array<ParkingType?> = arrayOfNulls(size)
        }
    }
}
