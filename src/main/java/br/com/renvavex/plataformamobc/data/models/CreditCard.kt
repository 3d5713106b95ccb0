/*
 * Carries a payment card that Gson reads from the annotated keys and writes to an Android Parcel.
 * Nullable Boolean fields get a presence int before their value, and strings are written as they
 * are. The companion CREATOR must read fields back in exactly this interleaved order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import com.google.gson.annotations.SerializedName

data class CreditCard (
  @SerializedName("isCorporative") val isCorporative: Boolean? = null,
  @SerializedName("label") val label: String? = null,
  @SerializedName("number") val number: String? = null,
  @SerializedName("defaultCard") val defaultCard: Boolean? = null,
  @SerializedName("cardtoken") val cardtoken: String? = null,
  @SerializedName("brand") val brand: String? = null,
  @SerializedName("image") val image: String? = null,
  @SerializedName("isSecurityCodeDynamic") val isSecurityCodeDynamic: Boolean? = null,
  @SerializedName("cvv") private val cvv: String? = null
): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // All three Boolean fields use the same presence encoding: null writes 0 alone, true writes 1
    // then 1, and false writes 1 then 0.
    if (isCorporative == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isCorporative) 1 else 0)
    }
    dest.writeString(label)
    dest.writeString(number)
    if (defaultCard == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (defaultCard) 1 else 0)
    }
    dest.writeString(cardtoken)
    dest.writeString(brand)
    dest.writeString(image)
    if (isSecurityCodeDynamic == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isSecurityCodeDynamic) 1 else 0)
    }
    // This is the last field written, so any new field must be added at the same point here and in
    // the CREATOR's read order.
    dest.writeString(cvv)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CreditCard> = PolylineCreator(7)
  }
}
