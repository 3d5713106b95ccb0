/*
 * Holds a text and a value, each with a color string, which Gson fills from the annotated JSON
 * keys. The object passes through a Parcel as four strings written in one fixed order.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class LayoutModel (
  @SerializedName("text")
  var text: String? = null,
  @SerializedName("textColor")
  var textColor: String? = null,
  @SerializedName("value")
  var value: String? = null,
  @SerializedName("valueColor")
  var valueColor: String? = null
) : Parcelable {
  /**
   * Must read in the same order writeToParcel writes, or each value would land in the wrong field.
   * A string written as null comes back as null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(textColor)
    dest.writeString(value)
    dest.writeString(valueColor)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    /**
     * Exposes CREATOR as a static field, which is where the Parcelable machinery looks it up.
     */
    @JvmField
    val CREATOR = object : Parcelable.Creator<LayoutModel> {
      override fun createFromParcel(parcel: Parcel): LayoutModel {
        return LayoutModel(parcel)
      }

      override fun newArray(size: Int): Array<LayoutModel?> {
        return arrayOfNulls(size)
      }
    }
  }
}
