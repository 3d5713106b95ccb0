/*
 * Carries a card brand that Gson reads from the annotated keys and writes to a Parcel for the
 * companion CREATOR to rebuild in this same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import com.google.gson.annotations.SerializedName

data class CreditCardBrand (
  @SerializedName("imageUrl") val imageUrl: String? = "",
  @SerializedName("description") private val description: String? = "",
  @SerializedName("brandCode") private val brandCode: Int? = 0
): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(imageUrl)
    dest.writeString(description)
    // The Int code gets a presence marker first, so null writes 0 and a code of 5 writes 1,5.
    if (brandCode == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(brandCode)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CreditCardBrand> = PolylineCreator(8)
  }
}
