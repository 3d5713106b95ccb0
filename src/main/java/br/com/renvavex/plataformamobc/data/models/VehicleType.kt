/*
 * Carries one vehicle type record whose JSON keys Gson maps through the @SerializedName
 * annotations, and lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR must agree on one field order: the active flag first, then image, name and type as
 * strings. equals, hashCode and toString all cover those same four fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class VehicleType(
@SerializedName("active") var active: Boolean? = false,
@SerializedName(value = "image") private val image: String? = "",
@SerializedName(value = "name") val name: String? = "",
@SerializedName(value = "type") val type: String? = ""
)  : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VehicleType> = object : Parcelable.Creator<VehicleType> {
            override fun createFromParcel(parcel: Parcel): VehicleType {
                // Reads values in writeToParcel's order. A first int of 0 gives a null active and
                // skips the second int; the ints 1, 0 give active = false.
                return VehicleType(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VehicleType?> = arrayOfNulls(size)
        }
    }
    override fun toString(): String {
        return "VehicleType(active=$active, image=$image, name=$name, type=$type)"
    }

    override fun writeToParcel(dest: android.os.Parcel,flags:Int) {
        // Copied to a local because a var property cannot be smart-cast to Boolean after the null
        // check.
        val active = this.active
        // A leading 0 marks a null value, a 1 a present one
        if(active == null) {dest.writeInt(0)}else{dest.writeInt(1); dest.writeInt(if (active) 1 else 0)}
        dest.writeString(image)
        dest.writeString(name)
        dest.writeString(type)
    }
    override fun describeContents() = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is br.com.renvavex.plataformamobc.data.models.VehicleType) return false
        if (active != other.active) return false
        if (image != other.image) return false
        if (name != other.name) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode, so a record with all four
        // fields null hashes to 0.
        var result = active.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
