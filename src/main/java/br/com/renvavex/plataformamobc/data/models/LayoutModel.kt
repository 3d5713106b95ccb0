package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable model of four optional strings. Any field added must be read and written at the same
 * position in both the parcel constructor and writeToParcel.
 */
data class LayoutModel (
  @b_2("text")
  var text: String? = null,
  @b_2("textColor")
  var textColor: String? = null,
  @b_2("value")
  var value: String? = null,
  @b_2("valueColor")
  var valueColor: String? = null
) : Parcelable {
  /**
   * Reads fields in the exact order writeToParcel writes them; readString restores nulls, so
   * absent fields stay null.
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
     * Exposed as a static field because the Android framework looks up CREATOR reflectively.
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
