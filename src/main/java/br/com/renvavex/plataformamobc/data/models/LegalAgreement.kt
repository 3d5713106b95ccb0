/*
 * Holds the texts of an agreement prompt (accept and deny button labels, title, subtitle, a URL
 * with its link text and an accepted label) plus the hasLegal flag, all read by Gson from the
 * annotated keys. The fields are immutable. Parceling writes them in declaration order, and the
 * nullable Boolean takes a presence int followed by its value.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LegalAgreement(

	@SerializedName("buttonAccepted")
			val buttonAccepted: String? = "",

	@SerializedName("buttonDenied")
			val buttonDenied: String? = "",

	@SerializedName("hasLegal")
			val hasLegal: Boolean? = false,

	@SerializedName("subtitle")
			val subtitle: String? = "",

	@SerializedName("title")
			val title: String? = "",

	@SerializedName("url")
			val url: String? = "",

	@SerializedName("urlText")
			val urlText: String? = "",

	@SerializedName("acceptedLabel")
			val acceptedLabel: String? = ""

) : Parcelable {
	/**
	 * The read order here must stay in step with writeToParcel; the flag sits third, between
	 * buttonDenied and subtitle.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		// a leading 0 marks null, 1 is followed by the value
		if (parcel.readInt() == 0) null else parcel.readInt() != 0,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(buttonAccepted)
		dest.writeString(buttonDenied)
		val hasLegal = this.hasLegal
		if (hasLegal == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// True writes 1, 1, false writes 1, 0, and null writes a single 0. The reader treats
			// any nonzero second int as true.
			dest.writeInt(if (hasLegal) 1 else 0)
		}
		dest.writeString(subtitle)
		dest.writeString(title)
		dest.writeString(url)
		dest.writeString(urlText)
		dest.writeString(acceptedLabel)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LegalAgreement> {
		override fun createFromParcel(parcel: Parcel): LegalAgreement {
			return LegalAgreement(parcel)
		}

		override fun newArray(size: Int): Array<LegalAgreement?> {
			return arrayOfNulls(size)
		}
	}
}
