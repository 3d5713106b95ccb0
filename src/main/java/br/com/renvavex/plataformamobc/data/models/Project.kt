package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.model.ModelParcelCreator

/**
 * Project with its name and id
 */
data class Project(

    @SerializedName("name") val name: String? = null,

    @SerializedName("projectId") val projectId: Int? = null
) : Parcelable {

    /**
     * Describes this class contents
     */
    override fun describeContents() = 0

    /**
     * Writes this object to the parcel
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // name goes in bare, since the parcel encodes a null string itself; projectId gets a flag,
        // 1 then its value or 0 alone.
        dest.writeString(name)
        projectId?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    }

    /**
     * Compares this object with the specified object and indicates if they are equal
     * @return true if they are equal, false otherwise
     */
    override fun equals(other: Any?): Boolean {
        // Equality uses both fields, matching hashCode.
        if (this === other) return true
        if (other !is Project) return false

        if (this.name != other.name) return false
        if (this.projectId != other.projectId) return false

        return true
    }

    /**
     * Computes the hash code from all data properties
     * @return the hash code
     */
    override fun hashCode(): Int {
        // A null name or projectId counts as 0, so Project() hashes to 0.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (projectId?.hashCode() ?: 0)
        return result
    }

    /**
     * Gets a string representation for this object
     * @return a string with class name and all data properties
     */
    override fun toString(): String = "Project(name=$name, projectId=$projectId)"

    /**
     * Index 29 picks the reader for this layout: name first, then the projectId flag and its
     * value.
     */
    companion object {

        // Creator shared by several models, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Project> = ModelParcelCreator(29)
    }
}
