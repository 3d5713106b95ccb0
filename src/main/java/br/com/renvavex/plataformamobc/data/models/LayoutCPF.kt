/*
 * Carries the screen texts, a screen flag and a list of ForgotPasswordType entries, filled by Gson
 * from JSON and passed between Android components as a Parcelable. writeToParcel writes the scalar
 * fields in declaration order, then the list behind a presence flag and a count. The CREATOR on
 * the companion has to read that same sequence. equals and hashCode cover every field, and they
 * compare the list by content.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.ModelParcelCreator

class LayoutCPF(

    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",

    @SerializedName("buttonLabel")
    var buttonLabel: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,

    @SerializedName("subtitle")
    var subtitle: String = "",

    @SerializedName("title")
    var title: String = "",

    @SerializedName("types")
    var types: ArrayList<ForgotPasswordType>? = ArrayList()

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutCPF> = ModelParcelCreator(0)
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        dest.writeString(description)
        // The Boolean goes out as an int, 1 for true and 0 for false, so the reader must turn it
        // back into a Boolean at exactly this position.
        dest.writeInt(if (hasScreen) 1 else 0)
        dest.writeString(subtitle)
        dest.writeString(title)
        val types = this.types
        // A null list writes only 0. Otherwise the stream gets 1, the size, then each item's own
        // data, so a two-item list gives 1, 2, item0, item1 and an empty list gives 1, 0.
        if (types == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(types.size)
            for (item in types) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutCPF) return false

        if (backButtonLabel != other.backButtonLabel) return false
        if (buttonLabel != other.buttonLabel) return false
        if (description != other.description) return false
        if (hasScreen != other.hasScreen) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false
        if (types != other.types) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backButtonLabel.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        result = 31 * result + description.hashCode()
        // 1231 and 1237 are the values that java.lang.Boolean.hashCode uses for true and false.
        result = result * 31 + if (hasScreen) 1231 else 1237
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + (types?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LayoutCPF(backButtonLabel=$backButtonLabel, buttonLabel=$buttonLabel, description=$description, hasScreen=$hasScreen, subtitle=$subtitle, title=$title, types=$types)"
    }
}
