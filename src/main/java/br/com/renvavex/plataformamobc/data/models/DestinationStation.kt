/*
 * Holds one station record, mapped from JSON through Gson's SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor reads fields back in exactly the order writeToParcel wrote them, so adding, removing
 * or reordering a field must be done in both at once. CREATOR rebuilds instances by delegating to
 * the Parcel constructor, and nested Position and Status values are handled by their own
 * writeToParcel and creators.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * Only address, latitude, longitude, name and stationId are public; the other fields are private
 * and cannot be read outside this class.
 */
data class DestinationStation(
    @SerializedName("address") val address: String? = null,
    @SerializedName("availableSpot") private val availableSpot: Long? = null,
    @SerializedName("bikeMaintenanceQuantity") private val bikeMaintenanceQuantity: Int? = null,
    @SerializedName("bikeQuantity") private val bikeQuantity: Int? = null,
    @SerializedName("childrensStation") private val childrensStation: Boolean? = null,
    @SerializedName("distance") private val distance: String? = null,
    @SerializedName("isFavoriteStation") private val isFavoriteStation: Boolean? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") private val position: ArrayList<Position>? = null,
    @SerializedName("stationCapacity") private val stationCapacity: Long? = null,
    @SerializedName("stationId") val stationId: Long? = null,
    @SerializedName("stationStatus") private val stationStatus: Status? = null
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The list is stored as a count followed by each Position's own encoding, so the count
            // says how many times to call the Position creator; a present but empty list reads
            // back as an empty ArrayList, not null.
            val size = parcel.readInt()
            val list = ArrayList<Position>(size)
            repeat(size) { list.add(Position.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcelableCreator<Status>().createFromParcel(parcel)
    ) {
    }

    /**
     * Strings go through writeString with no presence flag, since a Parcel string can already hold
     * null. Booleans become two ints: childrensStation = true writes 1 then 1, false writes 1 then
     * 0, and null writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        if (availableSpot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(availableSpot)
        }
        if (bikeMaintenanceQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeMaintenanceQuantity)
        }
        if (bikeQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bikeQuantity)
        }
        if (childrensStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (childrensStation) 1 else 0)
        }
        parcel.writeString(distance)
        if (isFavoriteStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavoriteStation) 1 else 0)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(name)
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position.size)
            for (item in position) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (stationCapacity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationCapacity)
        }
        if (stationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(stationId)
        }
        if (stationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Status is written by its own writeToParcel and read back through parcelableCreator,
            // so both sides depend on Status keeping its own layout consistent.
            stationStatus.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so Android's Parcelable lookup finds it, and newArray returns an
     * all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<DestinationStation> {
        override fun createFromParcel(parcel: Parcel): DestinationStation {
            return DestinationStation(parcel)
        }

        override fun newArray(size: Int): Array<DestinationStation?> {
            return arrayOfNulls(size)
        }
    }


}
