/*
 * Holds one item with an int id, two strings and a check state; Gson fills it, and it is copied
 * through Android Parcels. The Parcel constructor and writeToParcel exchange the four values in
 * the same order, with the boolean carried as an int.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class Item(
    @SerializedName("Id")
    var id: Int = 0,

    @SerializedName("description")
    var description: String? = "",

    @SerializedName("sequence")
    var sequence: String? = "",

    var isCheck: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(description)
        dest.writeString(sequence)
        dest.writeInt(if (isCheck) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Item) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (sequence != other.sequence) return false
        if (isCheck != other.isCheck) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (sequence?.hashCode() ?: 0)
        // Boolean hashing gives 1231 for true and 1237 for false, so toggling isCheck changes the
        // hash.
        result = 31 * result + isCheck.hashCode()
        return result
    }

    override fun toString(): String {
        return "Item(id=$id, description=$description, sequence=$sequence, isCheck=$isCheck)"
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field Android uses to rebuild items
     * and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
