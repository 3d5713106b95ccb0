/*
 * Holds the texts, request token and countdown value for this layout, as parsed by Gson from JSON
 * and passed across Android parcels. Every field is non-null, so writeToParcel emits all nine in
 * declaration order with no presence flags. The CREATOR on the companion must read them in that
 * same order. equals and hashCode cover all nine fields.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.ModelParcelCreator

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a key
 * missing from the JSON keeps its default value.
 */
class LayoutCellphone(

    @SerializedName("backButtonLabel")
    var backButtonLabel: String = "",

    @SerializedName("buttonLabel")
    var buttonLabel: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("hasScreen")
    var hasScreen: Boolean = false,

    @SerializedName("requestToken")
    var requestToken: String = "",

    @SerializedName("sendButtonLabel")
    var sendButtonLabel: String = "",

    @SerializedName("subtitle")
    var subtitle: String = "",

    @SerializedName("timer")
    var timer: Int = 0,

    @SerializedName("title")
    var title: String = ""

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutCellphone> = ModelParcelCreator(1)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backButtonLabel)
        dest.writeString(buttonLabel)
        dest.writeString(description)
        dest.writeInt(if (hasScreen) 1 else 0)
        dest.writeString(requestToken)
        dest.writeString(sendButtonLabel)
        dest.writeString(subtitle)
        // timer is written as a raw int between subtitle and title. Moving it would shift every
        // later read.
        dest.writeInt(timer)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this is-check accepts only
        // LayoutCellphone itself and rejects null.
        if (other !is LayoutCellphone) return false

        if (backButtonLabel != other.backButtonLabel) return false
        if (buttonLabel != other.buttonLabel) return false
        if (description != other.description) return false
        if (hasScreen != other.hasScreen) return false
        if (requestToken != other.requestToken) return false
        if (sendButtonLabel != other.sendButtonLabel) return false
        if (subtitle != other.subtitle) return false
        if (timer != other.timer) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = backButtonLabel.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        result = 31 * result + description.hashCode()
        result = result * 31 + if (hasScreen) 1231 else 1237
        result = result * 31 + requestToken.hashCode()
        result = result * 31 + sendButtonLabel.hashCode()
        result = result * 31 + subtitle.hashCode()
        // timer is added unchanged before the last step multiplies by 31. With all other fields
        // equal, a timer of 60 instead of 0 shifts the hash by 60 * 31 = 1860, and Int overflow
        // wraps silently.
        result = result * 31 + timer
        result = result * 31 + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "LayoutCellphone(backButtonLabel=$backButtonLabel, buttonLabel=$buttonLabel, description=$description, hasScreen=$hasScreen, requestToken=$requestToken, sendButtonLabel=$sendButtonLabel, subtitle=$subtitle, timer=$timer, title=$title)"
    }
}
