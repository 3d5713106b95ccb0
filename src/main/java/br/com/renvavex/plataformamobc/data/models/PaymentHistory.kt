/*
 * Groups a layout with lists of open and paid purchases, each defaulting to an empty instance, and
 * writes them to a Parcel in declaration order. Each part is preceded by a 0 marker when null. The
 * layout and every Purchase serialize themselves using the same flags.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator
import app.util2.ConstantHelpers

data class PaymentHistory(
	@SerializedName("layout")
	val layout: PaymentHistoryLayout? = PaymentHistoryLayout(),
	@SerializedName("openPurchases")
	val openPurchases: ArrayList<Purchase>? = ArrayList(),
	@SerializedName("paidPurchases")
	val paidPurchases: ArrayList<Purchase>? = ArrayList(),
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (layout == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			layout.writeToParcel(dest, flags)
		}
		if (openPurchases == null) {
			dest.writeInt(0)
		} else {
			// An empty list still takes this non-null branch, so only the header is written and
			// the loop adds nothing.
			val iterator = ConstantHelpers.writeListHeader(dest, 1, openPurchases)
			while (iterator.hasNext()) {
				(iterator.next() as Purchase).writeToParcel(dest, flags)
			}
		}
		if (paidPurchases == null) {
			dest.writeInt(0)
		} else {
			val iterator = ConstantHelpers.writeListHeader(dest, 1, paidPurchases)
			while (iterator.hasNext()) {
				(iterator.next() as Purchase).writeToParcel(dest, flags)
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PaymentHistory> = ModelParcelCreator(16)
	}
}
