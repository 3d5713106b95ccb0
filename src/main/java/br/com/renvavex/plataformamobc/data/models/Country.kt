package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import I6.b_2

data class Country(
  @b_2("active") val active: Boolean? = false,
  @b_2("flag") val flag: String? = "",
  @b_2("countryCode") val countryCode: String? = "",
  @b_2("mask") val mask: String? = "",
  @b_2("name") val name: String? = "",
  @b_2("shortName") val shortName: String? = ""
) : Parcelable {
  /**
   * Field order here must match what CREATOR reads back.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Null is written as a single 0; a value as 1 then 1 or 0, so false becomes 1, 0.
    if (active == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (active) 1 else 0)
    }
    dest.writeString(flag)
    dest.writeString(countryCode)
    dest.writeString(mask)
    dest.writeString(name)
    dest.writeString(shortName)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Country> = PolylineCreator(6)
  }
}
