/*
 * BikeProject gathers rates, problems, an optional Kml and enterprise and project lists, and
 * writes all five to a Parcel in declaration order. Each section starts with an int flag: 0 means
 * null and nothing more follows. Lists then carry their size and their elements, and the Kml
 * carries its own record.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.core.ModelParcelCreator
import app.parcel.writeListHeader
import com.google.gson.annotations.SerializedName

data class BikeProject(
    @SerializedName("rate") var rate: ArrayList<Rate>? = null,
    @SerializedName("problems") var problems: List<Problem>? = null,
    @SerializedName("kml") var kml: Kml? = null,
    @SerializedName("enterprise") val enterprises: List<Enterprise>? = null,
    @SerializedName("projects") val projects: List<Project>? = null

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeProject> = ModelParcelCreator(26)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // rate is a var, so it is copied to a local before the null check. This lets the compiler
        // smart-cast it to non-null.
        val rate = this.rate
        if (rate == null) dest.writeInt(0)
        else {
            // writes the presence flag and the size, then each element follows
            val iterator = dest.writeListHeader(1, rate)
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(dest, flags)
            }
        }
        // This writes the same layout as the rate section by hand. For three problems it writes 1,
        // then 3, then three Problem records.
        if (this.problems == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.problems?.size!!)
            for (j in this.problems!!) {
                j.writeToParcel(dest, flags)
            }
        }
        // The Kml section has a presence flag but no size, because only one object follows.
        if (this.kml == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            this.kml?.writeToParcel(dest, flags)
        }
        // enterprises is a val, so the for loop below can use it without !! after the null check.
        if (this.enterprises == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.enterprises?.size!!)
            for (j in this.enterprises) {
                j.writeToParcel(dest, flags)
            }
        }
        if (this.projects == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(this.projects?.size!!)
            for (j in this.projects) {
                j.writeToParcel(dest, flags)
            }
        }
    }

}
