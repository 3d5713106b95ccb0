package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * Lists of bike and station problems
 */
data class Problems(

    @SerializedName("bikeProblems") var bikeProblem: MutableList<BikeProblem>? = null,

    @SerializedName("stationProblems") var stationProblems: MutableList<BikeProblem>? = null
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as a flag, then its size, then its elements. A null list writes
        // only 0; an empty list writes 1 then 0, so null and empty stay distinct.
        bikeProblem?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { problem ->
                problem.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)

        // The station list is written after the bike list; the reader must take them in this same
        // order.
        stationProblems?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { problem ->
                problem.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Problems) return false

        // Null is equal only to null here, so a null list and an empty list make two Problems
        // unequal.
        if (this.bikeProblem != other.bikeProblem) return false
        if (this.stationProblems != other.stationProblems) return false

        return true
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // A null list counts as 0, while an empty list contributes the hash of an empty list.
        var result = bikeProblem?.hashCode() ?: 0
        result = 31 * result + (stationProblems?.hashCode() ?: 0)
        return result
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String =
        "Problems(bikeProblem=$bikeProblem, stationProblems=$stationProblems)"

    /**
     * The creator picked by index 28 must read the flag, size and element layout written above.
     */
    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Problems> = ModelParcelCreator(28)
    }
}
