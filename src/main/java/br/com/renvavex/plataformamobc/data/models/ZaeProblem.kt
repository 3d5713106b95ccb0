/*
 * Holds one problem entry: an integer Id and the texts description, price, subtitle, title and
 * type. Gson maps them from JSON, and the entry is passed between Android components as a
 * Parcelable. No field is public, so outside code sees the values only through toString, equality
 * and the parcel. writeToParcel writes the Id behind a presence int and then the five strings, and
 * createFromParcel must read them in exactly that order. equals and hashCode combine all six
 * fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class ZaeProblem(
@SerializedName(value = "Id") private val Id: Int? = 0,
@SerializedName(value = "description") private val description: String? = "",
@SerializedName(value = "price") private val price: String? = "",
@SerializedName(value = "subtitle") private val subtitle: String? = "",
@SerializedName(value = "title") private val title: String? = "",
@SerializedName(value = "type") private val type: String? = ""
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ZaeProblem> = object : Parcelable.Creator<ZaeProblem> {
            override fun createFromParcel(parcel: Parcel): ZaeProblem {
                // The ints 1, 7 give Id = 7. A leading 0 gives a null Id, and the strings are read
                // right after it.
                return ZaeProblem(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZaeProblem?> = arrayOfNulls(size)
        }
    }
    override fun toString(): String {
        return "ZaeProblem(Id=$Id, description=$description, price=$price, subtitle=$subtitle, title=$title, type=$type)"
    }

    override fun writeToParcel(dest: android.os.Parcel,flags:Int) {
        // A leading 0 marks a null value, a 1 a present one
        if(Id == null) {dest.writeInt(0)}else{dest.writeInt(1); dest.writeInt(Id)}
        dest.writeString(description)
        dest.writeString(price)
        dest.writeString(subtitle)
        dest.writeString(title)
        dest.writeString(type)
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is br.com.renvavex.plataformamobc.data.models.ZaeProblem) return false
        if (Id != other.Id) return false
        if (description != other.description) return false
        if (price != other.price) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // A null Id hashes to 0, the same as an Id of 0. Two problems that differ only in a null
        // versus a 0 Id share a hash but are still unequal.
        var result = Id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
