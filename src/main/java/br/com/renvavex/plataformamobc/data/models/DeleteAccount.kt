/*
 * Holds labels, a color, a description, a type and two flags that Gson reads from the annotated
 * keys. It writes them into a Parcel, four strings first, then the flags, then two more strings,
 * and the companion CREATOR must read them back in that order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.model.PolylineCreator
import com.google.gson.annotations.SerializedName

data class DeleteAccount (
  @SerializedName("buttonAcceptLabel") val buttonAcceptLabel: String? = "",
  @SerializedName("buttonDenyLabel") val buttonDenyLabel: String? = "",
  @SerializedName("color") val color: String? = "",
  @SerializedName("description") val description: String? = "",
  @SerializedName("enabled") val enabled: Boolean? = false,
  @SerializedName("hasRequest") val hasRequest: Boolean? = false,
  @SerializedName("popupStringLabel") val popupStringLabel: String? = "",
  @SerializedName("type") val type: String? = ""
): Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(buttonAcceptLabel)
    dest.writeString(buttonDenyLabel)
    dest.writeString(color)
    dest.writeString(description)
    // Each flag writes 0 when null, and otherwise 1 followed by 1 for true or 0 for false. The
    // reader must check the marker before it reads a value.
    if (enabled == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (enabled) 1 else 0)
    }
    if (hasRequest == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (hasRequest) 1 else 0)
    }
    // These two strings come after the flags, so the flag encoding above moves their position in
    // the parcel.
    dest.writeString(popupStringLabel)
    dest.writeString(type)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DeleteAccount> = PolylineCreator(9)
  }
}
