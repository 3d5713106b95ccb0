/*
 * Carries a country that Gson reads from the annotated keys and writes to an Android Parcel field
 * by field. The companion CREATOR rebuilds it, so it must read fields back in this same order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import com.google.gson.annotations.SerializedName

data class Country(
  @SerializedName("active") val active: Boolean? = false,
  @SerializedName("flag") val flag: String? = "",
  @SerializedName("countryCode") val countryCode: String? = "",
  @SerializedName("mask") val mask: String? = "",
  @SerializedName("name") val name: String? = "",
  @SerializedName("shortName") val shortName: String? = ""
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A nullable flag takes one int when null (a 0), and otherwise two: true writes 1,1 and false
    // writes 1,0.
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
