/*
 * Holds a kml string, a nullable updated flag and three more strings; Gson fills it, and it
 * travels as an Android Parcelable. Only updated needs care in the Parcel format. Being a nullable
 * Boolean, it is written as a presence int followed by a 0 or 1 value, while the strings rely on
 * writeString's null support. The Parcel constructor reads in the same order as writeToParcel
 * writes, and equals and hashCode compare all five properties.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

class Kml(
    @SerializedName("updated")
    var updated: Boolean? = false,

    @SerializedName("kml")
    var kml: String? = "",

    @SerializedName("created")
    var created: String? = "",

    @SerializedName("kmlDate")
    var kmlDate: String? = "",

    @SerializedName("kmlDateZae")
    var kmlDateZae: String? = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "Kml(updated=$updated, kml=$kml, created=$created, kmlDate=$kmlDate, kmlDateZae=$kmlDateZae)"
    }

    /**
     * The field order here must track the Parcel constructor, since values are read back by
     * position alone.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = present) precedes the nullable value
        val currentUpdated = updated
        if (currentUpdated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (currentUpdated) 1 else 0)
        }
        dest.writeString(kml)
        dest.writeString(created)
        dest.writeString(kmlDate)
        dest.writeString(kmlDateZae)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Kml) return false

        if (updated != other.updated) return false
        if (kml != other.kml) return false
        if (created != other.created) return false
        if (kmlDate != other.kmlDate) return false
        if (kmlDateZae != other.kmlDateZae) return false

        return true
    }

    override fun hashCode(): Int {
        // A null updated contributes 0, while true and false contribute 1231 and 1237, so all
        // three states hash differently.
        var result = updated?.hashCode() ?: 0
        result = 31 * result + (kml?.hashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (kmlDate?.hashCode() ?: 0)
        result = 31 * result + (kmlDateZae?.hashCode() ?: 0)
        return result
    }

    /**
     * The companion named CREATOR supplies the static CREATOR field Android expects for rebuilding
     * Kml objects and arrays.
     */
    companion object CREATOR : Parcelable.Creator<Kml> {
        override fun createFromParcel(parcel: Parcel): Kml {
            return Kml(parcel)
        }

        override fun newArray(size: Int): Array<Kml?> {
            return arrayOfNulls(size)
        }
    }
}
