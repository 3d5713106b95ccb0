/*
 * Bike is a Gson-mapped map layer that Android can also pass in a Parcel. writeToParcel writes the
 * seven properties in declaration order, so anything reading a Bike back must consume them in that
 * same order. Each nullable Boolean becomes a single 0 int when null, and each Pino marker writes
 * its own record after the list header.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.core.ModelParcelCreator
import app.parcel.writeBooleanField
import app.parcel.writeListHeader
import com.google.gson.annotations.SerializedName

data class Bike(
    @SerializedName("show") val show: Boolean? = null,
    @SerializedName("nameFilter") val nameFilter: String? = null,
    @SerializedName("markers") val markers: ArrayList<Pino>? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("kml") val kml: String? = null,
    @SerializedName("activated") val activated: Boolean? = null,
    @SerializedName("status") val status: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bike> = ModelParcelCreator(24)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null show costs one 0 int. A set value goes through writeBooleanField with the flag 1,
        // so a reader can tell null from false.
        if (show == null) dest.writeInt(0) else dest.writeBooleanField(1, show)
        dest.writeString(this.nameFilter)
        if (this.markers == null) dest.writeInt(0)
        else {
            // writes the presence flag and the size, then each element follows
            val iterator = dest.writeListHeader(1, markers)
            // For two markers, the header writes flag 1 and size 2, then this loop appends two
            // Pino records back to back.
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.icon)
        dest.writeString(this.kml)
        if (this.activated == null) dest.writeInt(0) else dest.writeBooleanField(1, this.activated)
        if (this.status == null) dest.writeInt(0) else dest.writeBooleanField(1, this.status)
    }
}
