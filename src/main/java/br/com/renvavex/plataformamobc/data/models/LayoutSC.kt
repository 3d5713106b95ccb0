/*
 * Carries a screen's title, description and two button labels plus a list of options, which Gson
 * fills from the annotated keys. writeToParcel and the Parcel constructor walk the fields in the
 * same order. The options list is framed by a presence flag and a count, so the reader knows how
 * many items to decode.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class LayoutSC(

	@SerializedName("buttonLabel")
			var buttonLabel: String? = "",

	@SerializedName("buttonLabelTryAgain")
			var buttonLabelTryAgain: String? = "",

	@SerializedName("description")
			var description: String? = "",

	@SerializedName("options")
			var options: ArrayList<Options>? = arrayListOf(),

	@SerializedName("title")
			var title: String? = ""

) : Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		// a leading 0 marks a null list, 1 is followed by the size and the items
		if (parcel.readInt() == 0) {
			null
		} else {
			// With two options the stream holds 1, then 2, then each option's own fields, and then
			// the title.
			val size = parcel.readInt()
			ArrayList<Options>(size).apply {
				repeat(size) { add(parcelableCreator<Options>().createFromParcel(parcel)) }
			}
		},
		parcel.readString()
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(buttonLabel)
		dest.writeString(buttonLabelTryAgain)
		dest.writeString(description)
		val options = this.options
		if (options == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(options.size)
			for (option in options) {
				// Each item writes itself inline with no type tag, so the reader has to decode
				// items with the Options creator for the bytes to line up.
				option.writeToParcel(dest, flags)
			}
		}
		dest.writeString(title)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
	 * lookup needs.
	 */
	companion object CREATOR : Parcelable.Creator<LayoutSC> {
		override fun createFromParcel(parcel: Parcel): LayoutSC {
			return LayoutSC(parcel)
		}

		override fun newArray(size: Int): Array<LayoutSC?> {
			return arrayOfNulls(size)
		}
	}
}
