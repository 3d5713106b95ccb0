package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import I6.b_2

data class CreditCard (
  @b_2("isCorporative") val isCorporative: Boolean? = null,
  @b_2("label") val label: String? = null,
  @b_2("number") val number: String? = null,
  @b_2("defaultCard") val defaultCard: Boolean? = null,
  @b_2("cardtoken") val cardtoken: String? = null,
  @b_2("brand") val brand: String? = null,
  @b_2("image") val image: String? = null,
  @b_2("isSecurityCodeDynamic") val isSecurityCodeDynamic: Boolean? = null,
  @b_2("cvv") private val cvv: String? = null
): Parcelable {
  /**
   * Write order must match the CREATOR reader exactly; reordering or inserting a field shifts
   * every later read.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each nullable Boolean gets a presence int first: null writes just 0, true writes 1, 1.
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
    // cvv is private but still written, last, so the reader must restore it at the end.
    dest.writeString(cvv)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CreditCard> = PolylineCreator(7)
  }
}
