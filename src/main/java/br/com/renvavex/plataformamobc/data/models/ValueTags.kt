/*
 * Pairs a list of PaymentValueTag entries with an Id, read by Gson from the capitalised keys
 * ValueTag and Id and carried as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import app.model.PaymentValueTag

@kotlinx.android.parcel.Parcelize
data class ValueTags constructor(

    @field:[SerializedName("ValueTag")] private val ValueTag: ArrayList<PaymentValueTag>? = null,
    @field:[SerializedName("Id")] private val Id: Int? = 0

) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueTags) return false

        // Two lists match only when they have the same size and equal PaymentValueTag elements
        // position by position, so order matters.
        if (ValueTag != other.ValueTag) return false
        if (Id != other.Id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ValueTag?.hashCode() ?: 0
        result = 31 * result + (Id ?: 0)
        return result
    }

    override fun toString(): String {
        return "ValueTags(ValueTag=$ValueTag, Id=$Id)"
    }

}
