/*
 * Holds a set of app settings that Gson reads from JSON, filling each property from the key in its
 * SerializedName annotation, and lets Android pass that set between components as a Parcelable.
 * Writing goes through writeToParcel, and reading goes through the Parcel constructor, which
 * CREATOR calls. The two must visit the fields in the same order and with the same encoding,
 * because a Parcel carries no field names. Strings are written directly, while the nested Layout,
 * the Boolean, the Float and the two Doubles each get a leading int flag.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Every property is nullable and has a default, so code that builds one may leave out any
 * argument. After a Parcel round trip, though, each field holds exactly what was written,
 * including null, and not its default.
 */
data class Configuration(
    @field:SerializedName("urlWebsite")
    val urlWebsite: String? = "",
    @field:SerializedName("layout")
    val layout: Layout? = null,
    @field:SerializedName("urlTwitter")
    val urlTwitter: String? = null,
    @field:SerializedName("urlInstagram")
    val urlInstagram: String? = null,
    @field:SerializedName("email")
    val email: String? = null,
    @field:SerializedName("imeiActivated")
    val imeiActivated: Boolean? = true,
    @field:SerializedName("callCenter")
    val callCenter: String? = null,
    @field:SerializedName("initialCellphone")
    val initialCellphone: String? = null,
    @field:SerializedName("mapZoom")
    val mapZoom: Float? = 18.0f,
    @field:SerializedName("urlTerm")
    val urlTerm: String? = null,
    @field:SerializedName("style")
    val style: String? = null,
    @field:SerializedName("urlRule")
    val urlRule: String? = null,
    @field:SerializedName("urlImageProject")
    val urlImageProject: String? = null,
    @field:SerializedName("projectImage")
    val projectImage: String? = null,
    @field:SerializedName("urlImageProjectLogin")
    val urlImageProjectLogin: String? = null,
    @field:SerializedName("imageAbout")
    val imageAbout: String? = null,
    @field:SerializedName("urlImageAbout")
    val urlImageAbout: String? = null,
    @field:SerializedName("urlImageAboutProject")
    val urlImageAboutProject: String? = null,
    @field:SerializedName("urlTermProject")
    val urlTermProject: String? = null,
    @field:SerializedName("urlFacebookProject")
    val urlFacebookProject: String? = null,
    @field:SerializedName("urlTwitterProject")
    val urlTwitterProject: String? = null,
    @field:SerializedName("urlInstagramProject")
    val urlInstagramProject: String? = null,
    @field:SerializedName("urlWebsiteProject")
    val urlWebsiteProject: String? = null,
    @field:SerializedName("callCenterProject")
    val callCenterProject: String? = null,
    @field:SerializedName("emailProject")
    val emailProject: String? = null,
    @field:SerializedName("imageAboutProject")
    val imageAboutProject: String? = null,
    @field:SerializedName("boletoExpirationDate")
    val boletoExpirationDate: String? = null,
    @field:SerializedName("urlFacebook")
    val urlFacebook: String? = null,
    @field:SerializedName("urlDebit")
    val urlDebit: String? = null,
    @field:SerializedName("longitude")
    val longitude: Double? = 0.0,
    @field:SerializedName("latitude")
    val latitude: Double? = 0.0,
    @field:SerializedName("urlProblems")
    val urlProblems: String? = null,
    @field:SerializedName("urlFAQ")
    val urlFAQ: String? = null,
    @field:SerializedName("urlBoleto")
    val urlBoleto: String? = null,
    @field:SerializedName("advertiseText")
    val advertiseText: String? = null,
    @field:SerializedName("colorBackground")
    val colorBackground: String? = null,
    @field:SerializedName("colorBlue")
    val colorBlue: String? = null,
    @field:SerializedName("colorDark")
    val colorDark: String? = null,
    @field:SerializedName("colorPrimary")
    val colorPrimary: String? = null,
    @field:SerializedName("colorContrastPrimary")
    val colorContrastPrimary: String? = null,
    @field:SerializedName("projectWebsite")
    val projectWebsite: String? = null,
    @field:SerializedName("whatsapp")
    val whatsapp: String? = null,
    @field:SerializedName("safetynetKey")
    val safetynetKey: String? = null,
    @field:SerializedName("selfieTokenKey")
    val selfieTokenKey: String? = null,
    @field:SerializedName("placesApiKey")
    val placesApiKey: String? = null
) : Parcelable {
    // Rebuilds the object by reading values in the exact sequence writeToParcel emits them and
    // passing them by position to the primary constructor, so argument order here must match both
    // the property order and the write order. For each flagged field the flag int is read first,
    // and the value is read only when the flag is nonzero. For example, a Layout flag of 0 yields
    // null and consumes nothing more, so the next readString gets urlTwitter.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlWebsite)
        if (layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Layout writes its own fields inline into this same Parcel, and Layout.CREATOR in the
            // constructor reads them back from the same position. Any change to Layout's parcel
            // format therefore shifts every field after it.
            layout.writeToParcel(parcel, flags)
        }
        parcel.writeString(urlTwitter)
        parcel.writeString(urlInstagram)
        parcel.writeString(email)
        // The Boolean takes two ints: the presence flag and then 1 or 0. False goes out as 1
        // followed by 0, which the constructor reads as present and then 0 != 0, giving false;
        // null writes only the single 0.
        if (imeiActivated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (imeiActivated) 1 else 0)
        }
        parcel.writeString(callCenter)
        parcel.writeString(initialCellphone)
        // The default 18.0f, for example, goes out as int 1 followed by the float, and null writes
        // only 0.
        if (mapZoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(mapZoom)
        }
        parcel.writeString(urlTerm)
        parcel.writeString(style)
        parcel.writeString(urlRule)
        parcel.writeString(urlImageProject)
        parcel.writeString(projectImage)
        parcel.writeString(urlImageProjectLogin)
        parcel.writeString(imageAbout)
        parcel.writeString(urlImageAbout)
        parcel.writeString(urlImageAboutProject)
        parcel.writeString(urlTermProject)
        parcel.writeString(urlFacebookProject)
        parcel.writeString(urlTwitterProject)
        parcel.writeString(urlInstagramProject)
        parcel.writeString(urlWebsiteProject)
        parcel.writeString(callCenterProject)
        parcel.writeString(emailProject)
        parcel.writeString(imageAboutProject)
        parcel.writeString(boletoExpirationDate)
        parcel.writeString(urlFacebook)
        parcel.writeString(urlDebit)
        // Longitude is written before latitude, matching the constructor's order. Since both are
        // doubles, swapping them on only one side would silently exchange the coordinates rather
        // than fail.
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        // writeString accepts null, so these strings need no flag, but they must stay in step with
        // the trailing readString calls of the constructor.
        parcel.writeString(urlProblems)
        parcel.writeString(urlFAQ)
        parcel.writeString(urlBoleto)
        parcel.writeString(advertiseText)
        parcel.writeString(colorBackground)
        parcel.writeString(colorBlue)
        parcel.writeString(colorDark)
        parcel.writeString(colorPrimary)
        parcel.writeString(colorContrastPrimary)
        parcel.writeString(projectWebsite)
        parcel.writeString(whatsapp)
        parcel.writeString(safetynetKey)
        parcel.writeString(selfieTokenKey)
        parcel.writeString(placesApiKey)
    }

    // Returns 0, meaning the flattened form holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field on Configuration, which is where
         * Android looks it up when unparcelling. Without the annotation, Kotlin would place it
         * behind a getter on the companion object.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Configuration> {
            // Delegates to the Parcel constructor, which reads from the Parcel's current position,
            // so the Parcel must be positioned at the start of a Configuration written by
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(parcel)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
