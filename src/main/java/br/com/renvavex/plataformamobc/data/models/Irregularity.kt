/*
 * Carries a flag, display strings, a token and a list of Vehicle values, filled by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR share one field order. The
 * vehicle list is handed to Vehicle's own writeToParcel and Vehicle.CREATOR, so any change to
 * Vehicle's parcel layout also changes how this record is read.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults give an empty list and empty strings, but CREATOR passes every
 * argument, so values that were null when written stay null after unparceling.
 */
data class Irregularity(
    @SerializedName("hasIrregularity")
    var hasIrregularity: Boolean? = false,

    @SerializedName("valueString")
    var valueString: String? = "",

    @SerializedName("TotalQuantity")
    var totalQuantity: String? = "",

    @SerializedName("irregularityToken")
    var irregularityToken: String? = "",

    @SerializedName("vehicles")
    var vehicles: kotlin.collections.ArrayList<Vehicle>? = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values: 0 marks null, 1 is followed by the value
        val hasIrregularity = this.hasIrregularity
        if (hasIrregularity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasIrregularity) 1 else 0)
        }
        dest.writeString(this.valueString)
        dest.writeString(this.totalQuantity)
        dest.writeString(this.irregularityToken)
        val vehicles = this.vehicles
        if (vehicles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the records so the reader knows how many Vehicle entries to
            // consume. Two vehicles write 1, 2 and then both records, while an empty list writes
            // 1, 0 and comes back as an empty list, not null.
            dest.writeInt(vehicles.size)
            for (vehicle in vehicles) {
                vehicle.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Irregularity> =
            object : Parcelable.Creator<Irregularity> {
                override fun createFromParcel(source: Parcel): Irregularity? {
                    val hasIrregularity = if (source.readInt() == 0) null else source.readInt() != 0
                    val valueString = source.readString()
                    val totalQuantity = source.readString()
                    val irregularityToken = source.readString()
                    var vehicles: kotlin.collections.ArrayList<Vehicle>? = null
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        // The list is pre-sized with the written count. Each Vehicle.CREATOR call
                        // must consume exactly what Vehicle.writeToParcel wrote, or every later
                        // element and field is read from the wrong position.
                        vehicles = ArrayList(size)
                        for (index in 0 until size) {
                            vehicles.add(Vehicle.CREATOR.createFromParcel(source))
                        }
                    }
                    return Irregularity(hasIrregularity, valueString, totalQuantity, irregularityToken, vehicles)
                }

                override fun newArray(size: Int): Array<Irregularity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
