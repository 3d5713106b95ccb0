/*
 * BikeProblem is a Gson-mapped problem entry that writes its sequence, description and then Id, in
 * that order, to a Parcel.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.core.ModelParcelCreator
import app.parcel.writeIntegerField
import com.google.gson.annotations.SerializedName

data class BikeProblem(
    @SerializedName("sequence")
    val sequence: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("Id")
    val Id: Int? = null
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeProblem> = ModelParcelCreator(25)
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sequence)
        dest.writeString(this.description)
        // A null Id is written as one 0 int. Otherwise writeIntegerField receives the flag 1 and
        // the value.
        if (this.Id == null) dest.writeInt(0) else dest.writeIntegerField(1, this.Id)
    }

    override fun describeContents(): Int = 0
}
