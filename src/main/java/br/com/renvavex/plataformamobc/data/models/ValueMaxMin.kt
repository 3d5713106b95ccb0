/*
 * Holds an integer range as minVal and maxVal, read by Gson and carried as a Parcelable, with
 * equality and hashing based on both bounds.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable

@kotlinx.android.parcel.Parcelize
data class ValueMaxMin constructor(

    @field:[SerializedName("minVal")] private val minVal: Int? = 0,
    @field:[SerializedName("maxVal")] private val maxVal: Int? = Int.MAX_VALUE

) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueMaxMin) return false

        if (minVal != other.minVal) return false
        if (maxVal != other.maxVal) return false

        return true
    }

    /**
     * Example: minVal 1 with the default maxVal of Int.MAX_VALUE gives 31 + 2147483647, which
     * wraps to -2147483618. A null bound hashes like 0.
     */
    override fun hashCode(): Int {
        var result = minVal ?: 0
        result = 31 * result + (maxVal ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValueMaxMin(minVal=$minVal, maxVal=$maxVal)"
    }

}
