package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable station model; the parcel layout is positional, so writeToParcel and the Parcel
 * constructor must keep the same field order and the same presence flags.
 */
data class DestinationStation(
    @b_2("address") val address: String? = null,
    @b_2("availableSpot") private val availableSpot: Long? = null,
    @b_2("bikeMaintenanceQuantity") private val bikeMaintenanceQuantity: Int? = null,
    @b_2("bikeQuantity") private val bikeQuantity: Int? = null,
    @b_2("childrensStation") private val childrensStation: Boolean? = null,
    @b_2("distance") private val distance: String? = null,
    @b_2("isFavoriteStation") private val isFavoriteStation: Boolean? = null,
    @b_2("latitude") val latitude: Double? = null,
    @b_2("longitude") val longitude: Double? = null,
    @b_2("name") val name: String? = null,
    @b_2("position") private val position: ArrayList<Position>? = null,
    @b_2("stationCapacity") private val stationCapacity: Long? = null,
    @b_2("stationId") val stationId: Long? = null,
    @b_2("stationStatus") private val stationStatus: Status? = null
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
            // The element count follows the presence flag; an empty list writes size 0 and reads
            // back as an empty list, not null.
            val size = parcel.readInt()
            val list = ArrayList<Position>(size)
            // Each Position is read by its own CREATOR, so its layout must match what
            // Position.writeToParcel writes.
            repeat(size) { list.add(Position.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Strings are written with no presence flag because writeString and readString already carry
     * null; all other nullable fields get a 0/1 flag first.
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
            // A Boolean is stored as an Int, 1 for true and 0 for false; the reader maps any
            // nonzero value back to true.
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
            // Writing the size before the items lets the reader presize the list and know how many
            // Position records to consume.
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
            // stationStatus writes its own fields inline after the flag, so it has to stay the
            // last block to match the reader.
            stationStatus.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it unparcels this class.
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
