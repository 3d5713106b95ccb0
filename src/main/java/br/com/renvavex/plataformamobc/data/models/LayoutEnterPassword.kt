/*
 * Holds the texts, screen flag and request token for this layout, read by Gson from JSON and
 * carried across Android parcels. writeToParcel emits the six fields in declaration order, and the
 * CREATOR on the companion must read them back in that order. equals, hashCode and toString walk
 * the same fields.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.ModelParcelCreator

class LayoutEnterPassword(

    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",

    @SerializedName("buttonLabel")
    var buttonLabel: String = "",

    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,

    @SerializedName("requestToken")
    var requestToken: String = "",

    @SerializedName("subtitle")
    var subtitle: String = "",

    @SerializedName("title")
    var title: String = ""

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutEnterPassword> = ModelParcelCreator(2)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        // hasScreen goes out as int 1 or 0 between buttonLabel and requestToken. Adding a field
        // anywhere in this sequence means changing the reader at the same position.
        dest.writeInt(if (hasScreen) 1 else 0)
        dest.writeString(requestToken)
        dest.writeString(subtitle)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutEnterPassword) return false

        if (backButtonLabel != other.backButtonLabel) return false
        if (buttonLabel != other.buttonLabel) return false
        if (hasScreen != other.hasScreen) return false
        if (requestToken != other.requestToken) return false
        if (subtitle != other.subtitle) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backButtonLabel.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        // Flipping the flag changes this term by 6 (1231 versus 1237). The three later
        // multiplications by 31 turn that into 6 * 29791 = 178746 before wrapping.
        result = result * 31 + if (hasScreen) 1231 else 1237
        result = result * 31 + requestToken.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "LayoutEnterPassword(backButtonLabel=$backButtonLabel, buttonLabel=$buttonLabel, hasScreen=$hasScreen, requestToken=$requestToken, subtitle=$subtitle, title=$title)"
    }
}
