package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcel
import android.os.Parcelable

/**
 * Field values come from JSON via the b_2 keys, and a missing key keeps the Kotlin default, e.g.
 * mapZoom 18.0f and latitude/longitude 0.0. A key present with null still yields null, so callers
 * must handle null even where a default exists.
 */
data class Configuration(
    @field:b_2("urlWebsite")
    val urlWebsite: String? = "",
    @field:b_2("layout")
    val layout: Layout? = null,
    @field:b_2("urlTwitter")
    val urlTwitter: String? = null,
    @field:b_2("urlInstagram")
    val urlInstagram: String? = null,
    @field:b_2("email")
    val email: String? = null,
    @field:b_2("imeiActivated")
    val imeiActivated: Boolean? = true,
    @field:b_2("callCenter")
    val callCenter: String? = null,
    @field:b_2("initialCellphone")
    val initialCellphone: String? = null,
    @field:b_2("mapZoom")
    val mapZoom: Float? = 18.0f,
    @field:b_2("urlTerm")
    val urlTerm: String? = null,
    @field:b_2("style")
    val style: String? = null,
    @field:b_2("urlRule")
    val urlRule: String? = null,
    @field:b_2("urlImageProject")
    val urlImageProject: String? = null,
    @field:b_2("projectImage")
    val projectImage: String? = null,
    @field:b_2("urlImageProjectLogin")
    val urlImageProjectLogin: String? = null,
    @field:b_2("imageAbout")
    val imageAbout: String? = null,
    @field:b_2("urlImageAbout")
    val urlImageAbout: String? = null,
    @field:b_2("urlImageAboutProject")
    val urlImageAboutProject: String? = null,
    @field:b_2("urlTermProject")
    val urlTermProject: String? = null,
    @field:b_2("urlFacebookProject")
    val urlFacebookProject: String? = null,
    @field:b_2("urlTwitterProject")
    val urlTwitterProject: String? = null,
    @field:b_2("urlInstagramProject")
    val urlInstagramProject: String? = null,
    @field:b_2("urlWebsiteProject")
    val urlWebsiteProject: String? = null,
    @field:b_2("callCenterProject")
    val callCenterProject: String? = null,
    @field:b_2("emailProject")
    val emailProject: String? = null,
    @field:b_2("imageAboutProject")
    val imageAboutProject: String? = null,
    @field:b_2("boletoExpirationDate")
    val boletoExpirationDate: String? = null,
    @field:b_2("urlFacebook")
    val urlFacebook: String? = null,
    @field:b_2("urlDebit")
    val urlDebit: String? = null,
    @field:b_2("longitude")
    val longitude: Double? = 0.0,
    @field:b_2("latitude")
    val latitude: Double? = 0.0,
    @field:b_2("urlProblems")
    val urlProblems: String? = null,
    @field:b_2("urlFAQ")
    val urlFAQ: String? = null,
    @field:b_2("urlBoleto")
    val urlBoleto: String? = null,
    @field:b_2("advertiseText")
    val advertiseText: String? = null,
    @field:b_2("colorBackground")
    val colorBackground: String? = null,
    @field:b_2("colorBlue")
    val colorBlue: String? = null,
    @field:b_2("colorDark")
    val colorDark: String? = null,
    @field:b_2("colorPrimary")
    val colorPrimary: String? = null,
    @field:b_2("colorContrastPrimary")
    val colorContrastPrimary: String? = null,
    @field:b_2("projectWebsite")
    val projectWebsite: String? = null,
    @field:b_2("whatsapp")
    val whatsapp: String? = null,
    @field:b_2("safetynetKey")
    val safetynetKey: String? = null,
    @field:b_2("selfieTokenKey")
    val selfieTokenKey: String? = null,
    @field:b_2("placesApiKey")
    val placesApiKey: String? = null
) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them; Parcel holds no field names, so
    // reordering, adding or removing a field on one side only shifts every later read onto the
    // wrong value.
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
        // writeString records null itself, so String fields need no separate presence flag and
        // round-trip null as null.
        parcel.writeString(urlWebsite)
        if (layout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Layout is written inline rather than with writeParcelable, so the reader calls
            // Layout.CREATOR directly after the flag; both sides must keep using that same form.
            layout.writeToParcel(parcel, flags)
        }
        parcel.writeString(urlTwitter)
        parcel.writeString(urlInstagram)
        parcel.writeString(email)
        if (imeiActivated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean goes out as an int, 1 for true and 0 for false, after its presence flag
            // of 1; a null imeiActivated writes only the single 0.
            parcel.writeInt(if (imeiActivated) 1 else 0)
        }
        parcel.writeString(callCenter)
        parcel.writeString(initialCellphone)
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
        // Each coordinate has its own flag, so one may be null while the other is present; the
        // reader checks both flags in this same longitude-then-latitude order.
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

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Configuration> {
            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(parcel)
            }

            // Entries start as null, as Parcelable.Creator.newArray expects; the platform fills
            // them in afterwards.
            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
