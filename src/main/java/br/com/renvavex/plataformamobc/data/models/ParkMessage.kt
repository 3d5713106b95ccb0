/*
 * Carries a title, a message and two flags from JSON, defaulting to empty strings and false, and
 * writes them to a Parcel in that order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator
import app.util2.ConstantHelpers

data class ParkMessage(
	@SerializedName("title")
	var title: String? = "",
	@SerializedName("message")
	var message: String? = "",
	@SerializedName("hasMessage")
	var hasMessage: Boolean? = false,
	@SerializedName("sendRequest")
	var sendRequest: Boolean? = false
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(title)
		dest.writeString(message)
		// The flags are nullable, so null writes a single 0, while a value goes to the helper
		// together with marker 1.
		if (hasMessage == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeBooleanField(dest, 1, hasMessage!!)
		}
		if (sendRequest == null) {
			dest.writeInt(0)
		} else {
			ConstantHelpers.writeBooleanField(dest, 1, sendRequest!!)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParkMessage> = ModelParcelCreator(15)
	}
}
