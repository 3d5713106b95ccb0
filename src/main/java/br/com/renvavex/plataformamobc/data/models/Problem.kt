package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * A problem with an id, a title and its items
 */
data class Problem(

    @SerializedName("id") var id: Int = 0,

    @SerializedName("title") var title: String = "",

    @SerializedName("items") var items: MutableList<Item> = mutableListOf()
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flags here: id, title and items are non-null. Items follow as a count then
        // each element, so an empty list writes a single 0.
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeInt(items.size)
        // Each Item writes itself inline, and the reader has to consume exactly `size` items to
        // stay aligned with the data after them.
        items.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Problem) return false

        if (this.id != other.id) return false
        if (this.title != other.title) return false
        // List equality is by element and by order, so the same items in a different order make
        // two Problems unequal.
        if (this.items != other.items) return false

        return true
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // id is the starting value; for example id 2 with title and items hashing to 0 gives 31 *
        // (31 * 2) = 1922.
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String = "Problem(id=$id, title=$title, items=$items)"

    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Problem> = ModelParcelCreator(27)
    }
}
