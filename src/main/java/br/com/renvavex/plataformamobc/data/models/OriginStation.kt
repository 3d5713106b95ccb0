/*
 * Holds one bike station's details, mapped by Gson from the JSON keys, and flattens them into an
 * Android Parcel. Fields are written in declaration order. Each nullable non-string field is
 * preceded by an int marker: 0 for null, or 1 for a value, where the 1 is either written directly
 * or passed to a ConstantHelpers method together with the value. Strings go straight through
 * writeString, which handles null itself. The nested Position list and Status object write
 * themselves through their own writeToParcel.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator
import app.util2.ConstantHelpers

data class OriginStation(
	@SerializedName("address")
	private var address: String? = null,
	@SerializedName("availableSpot")
	private var availableSpot: Long? = null,
	@SerializedName("bikeMaintenanceQuantity")
	private var bikeMaintenanceQuantity: Int? = null,
	@SerializedName("bikeQuantity")
	private var bikeQuantity: Int? = null,
	@SerializedName("childrensStation")
	private var childrensStation: Boolean? = null,
	@SerializedName("distance")
	private var distance: String? = null,
	@SerializedName("isFavoriteStation")
	private var isFavoriteStation: Boolean? = null,
	@SerializedName("latitude")
	var latitude: Double? = null,
	@SerializedName("longitude")
	var longitude: Double? = null,
	@SerializedName("name")
	var name: String? = null,
	@SerializedName("position")
	private var position: ArrayList<Position>? = null,
	@SerializedName("stationCapacity")
	private var stationCapacity: Long? = null,
	@SerializedName("stationId")
	var stationId: Long? = null,
	@SerializedName("stationStatus")
	private var stationStatus: Status? = null
) : Parcelable {

	/**
	 * Returning 0 declares that the parcel carries no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Parcel data is read back strictly in the order written, so the reading side must consume
	 * these fields in exactly this sequence.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(address)
		// For example, availableSpot = 5 writes int 1 and then long 5, while null writes only int
		// 0, so the reader must check the marker before reading a long.
		if (availableSpot == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(availableSpot!!)
		}
		if (bikeMaintenanceQuantity == null) {
			dest.writeInt(0)
		} else {
			// The helper receives the marker 1 and the unwrapped value, and its own code decides
			// how they are laid out.
			ConstantHelpers.writeIntegerField(dest, 1, bikeMaintenanceQuantity!!)
		}
		if (bikeQuantity == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeIntegerField(dest, 1, bikeQuantity!!)
		}
		if (childrensStation == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeBooleanField(dest, 1, childrensStation!!)
		}
		dest.writeString(distance)
		if (isFavoriteStation == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeBooleanField(dest, 1, isFavoriteStation!!)
		}
		if (latitude == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeDoubleField(dest, 1, latitude!!)
		}
		if (longitude == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeDoubleField(dest, 1, longitude!!)
		}
		dest.writeString(name)
		if (position == null) {
			dest.writeInt(0)
		} else {
			// The helper is given the marker and the list and returns an iterator over it.
			// Elements are then written in list order with the same flags, and an empty list
			// writes no elements after the header.
			val iterator = ConstantHelpers.writeListHeader(dest, 1, position!!)
			while (iterator.hasNext()) {
				(iterator.next() as Position).writeToParcel(dest, flags)
			}
		}
		if (stationCapacity == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(stationCapacity!!)
		}
		if (stationId == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(stationId!!)
		}
		if (stationStatus == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// Status appends its own fields right after the marker, so its layout becomes part of
			// this object's byte sequence.
			stationStatus!!.writeToParcel(dest, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OriginStation> = ModelParcelCreator(14)
	}
}
