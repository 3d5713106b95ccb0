/*
 * Describes a map marker with a project, description, id, marker string and coordinates, which
 * Gson fills from the annotated keys; the id comes from "Id". Each nullable number is parceled as
 * a presence int, followed by the value only when one is present. The reader therefore checks each
 * flag before it reads a value.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MakerMap(

	@SerializedName("project")
			var project: String? = "",

	@SerializedName("description")
			var description: String? = "",

	@SerializedName("Id")
			var id: Int? = 0,

	@SerializedName("marker")
			var marker: String? = "",

	@SerializedName("longitude")
			var longitude:Double? = 0.0,

	@SerializedName("latitude")
			var latitude:Double? = 0.0

) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		// a leading 0 marks null, 1 is followed by the value
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readDouble(),
		if (parcel.readInt() == 0) null else parcel.readDouble()
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(project)
		dest.writeString(description)
		// Copied to a local because id is a var, which lets the null check smart-cast the copy to
		// Int.
		val id = this.id
		if (id == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(id)
		}
		dest.writeString(marker)
		val longitude = this.longitude
		if (longitude == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// With id 7, longitude -46.6 and latitude null, the stream after the two strings is 1,
			// 7, marker, 1, -46.6, 0.
			dest.writeDouble(longitude)
		}
		val latitude = this.latitude
		if (latitude == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(latitude)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<MakerMap> {
		override fun createFromParcel(parcel: Parcel): MakerMap {
			return MakerMap(parcel)
		}

		override fun newArray(size: Int): Array<MakerMap?> {
			return arrayOfNulls(size)
		}
	}
}
