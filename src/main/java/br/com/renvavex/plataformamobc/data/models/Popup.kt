package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * Popup with its URL and redirect URL
 */
data class Popup(

    @SerializedName("urlRedirect") var urlRedirect: String? = null,

    @SerializedName("url") var url: String? = null
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both strings go in without a presence flag; the parcel carries null itself, and the
        // reader has to take urlRedirect before url.
        dest.writeString(urlRedirect)
        dest.writeString(url)
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Popup) return false

        // Compares the same two fields hashCode uses, keeping equal objects at equal hashes.
        if (this.urlRedirect != other.urlRedirect) return false
        if (this.url != other.url) return false

        return true
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // A null field counts as 0, so two Popups with both fields null are equal and hash to 0.
        var result = urlRedirect?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String = "Popup(urlRedirect=$urlRedirect, url=$url)"

    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Popup> = ModelParcelCreator(25)
    }
}
