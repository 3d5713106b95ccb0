/*
 * Holds a wallet amount as a Double, together with its string form and a help text, mapped from
 * JSON by Gson and passed as a Parcelable. The parcel holds a presence int, then the double when
 * it is present, then the two strings; createFromParcel reads them back in that order. equals and
 * hashCode use all three fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class WalletRenvavex(
    @SerializedName(value = "value") val value: Double? = null,
    @SerializedName(value = "stringValue") val stringValue: String? = null,
    @SerializedName(value = "help") val help:String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletRenvavex> = object : Parcelable.Creator<WalletRenvavex> {
            override fun createFromParcel(parcel: Parcel): WalletRenvavex {
                return WalletRenvavex(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<WalletRenvavex?> = arrayOfNulls(size)
        }
    }
    override fun toString(): String {
        return "WalletRenvavex(value=$value, stringValue=$stringValue, help=$help)"
    }

    override fun writeToParcel(dest: android.os.Parcel,flags:Int) {
        // A leading 0 marks a null value, a 1 a present one
        if(value == null) {dest.writeInt(0)}else{dest.writeInt(1); dest.writeDouble(value)}
        dest.writeString(stringValue)
        dest.writeString(help)
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is br.com.renvavex.plataformamobc.data.models.WalletRenvavex) return false
        if (value != other.value) return false
        if (stringValue != other.stringValue) return false
        if (help != other.help) return false
        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, and so does each null string, so WalletRenvavex() with its
        // all-null defaults hashes to 0.
        var result = value.hashCode()
        result = 31 * result + stringValue.hashCode()
        result = 31 * result + help.hashCode()
        return result
    }
}
