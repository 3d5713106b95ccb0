/*
 * Holds up to six optional nested layout sections that Gson fills from JSON by their
 * SerializedName keys, and carries them across Android parcels. writeToParcel writes the sections
 * in field order, each behind an int presence flag, and the CREATOR on the companion must read
 * them back in that same order. equals, hashCode and toString visit the six sections in that one
 * order, and each treats a null section as a value of its own.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.PolylineCreator

class LayoutCAF(

    @SerializedName("layout_sc1")
    var layout_sc1: Layout? = null,

    @SerializedName("layout_sc2")
    var layout_sc2: LayoutSC? = null,

    @SerializedName("layout_sc3")
    var layout_sc3: LayoutSC? = null,

    @SerializedName("layout_sc4")
    var layout_sc4: LayoutSC? = null,

    @SerializedName("layout_sc5")
    var layout_sc5: LayoutSC? = null,

    @SerializedName("layout_sc6")
    var layout_sc6: LayoutSCOption? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutCAF> = PolylineCreator(29)
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The local copy is needed because a var property cannot be smart-cast after a null check.
        // Each section is written as 0 when null, or as 1 followed by its own parcel data, so with
        // only sc2 set the stream is 0, 1, <sc2 data>, 0, 0, 0, 0.
        val layout_sc1 = this.layout_sc1
        if (layout_sc1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc1.writeToParcel(dest, flags)
        }
        val layout_sc2 = this.layout_sc2
        if (layout_sc2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc2.writeToParcel(dest, flags)
        }
        val layout_sc3 = this.layout_sc3
        if (layout_sc3 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc3.writeToParcel(dest, flags)
        }
        val layout_sc4 = this.layout_sc4
        if (layout_sc4 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc4.writeToParcel(dest, flags)
        }
        val layout_sc5 = this.layout_sc5
        if (layout_sc5 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc5.writeToParcel(dest, flags)
        }
        val layout_sc6 = this.layout_sc6
        if (layout_sc6 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            layout_sc6.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutCAF) return false

        if (layout_sc1 != other.layout_sc1) return false
        if (layout_sc2 != other.layout_sc2) return false
        if (layout_sc3 != other.layout_sc3) return false
        if (layout_sc4 != other.layout_sc4) return false
        if (layout_sc5 != other.layout_sc5) return false
        if (layout_sc6 != other.layout_sc6) return false

        return true
    }

    override fun hashCode(): Int {
        // A null section counts as 0, so six nulls hash to 0; Int overflow in the multiplications
        // wraps silently.
        var result = layout_sc1?.hashCode() ?: 0
        result = 31 * result + (layout_sc2?.hashCode() ?: 0)
        result = 31 * result + (layout_sc3?.hashCode() ?: 0)
        result = 31 * result + (layout_sc4?.hashCode() ?: 0)
        result = 31 * result + (layout_sc5?.hashCode() ?: 0)
        result = 31 * result + (layout_sc6?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LayoutCAF(layout_sc1=$layout_sc1, layout_sc2=$layout_sc2, layout_sc3=$layout_sc3, layout_sc4=$layout_sc4, layout_sc5=$layout_sc5, layout_sc6=$layout_sc6)"
    }
}
