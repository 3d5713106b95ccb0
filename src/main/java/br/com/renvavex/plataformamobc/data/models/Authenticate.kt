/*
 * Aggregates one JSON response of nested models, lists of models and plain strings, with every
 * field nullable and null by default, and flattens it into a Parcel. Each nested object or list is
 * preceded by an int flag, 0 for null and 1 for present. Lists also write their size, and nested
 * models write themselves inline. A reader therefore has to follow the same sequence of flags,
 * sizes and fields.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator
import app.util2.ConstantHelpers

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor, and keys missing from
 * the JSON stay null.
 */
data class Authenticate(
    @SerializedName("vehicles")
    var vehicles: List<Vehicle>? = null,

    @SerializedName("user")
    var user: User? = null,

    @SerializedName("rates")
    var rates: Rates? = null,

    @SerializedName("problems")
    var problems: Problems? = null,

    @SerializedName("popup")
    var popup: Popup? = null,

    @SerializedName("inboxMessages")
    var inboxMessages: List<InboxMessage>? = null,

    @SerializedName("friends")
    var friend: List<Friend>? = null,

    @SerializedName("creditCards")
    var creditCards: List<CreditCard>? = null,

    @SerializedName("advertising")
    var advertising: Advertising? = null,

    @SerializedName("whatsapp")
    var whatsapp: String? = null,

    @SerializedName("serverTime")
    var serverTime: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("error")
    var error: Boolean? = null,

    @SerializedName("appVersion")
    var appVersion: String? = null
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Authenticate> = ModelCreator(23)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copied into a local because a mutable property cannot be smart-cast to non-null. The
        // same pattern repeats for each field below.
        val vehicles = this.vehicles
        if (vehicles == null) {
            dest.writeInt(0)
        } else {
            // Example: a list of two vehicles writes 1, then 2, then each vehicle's own fields in
            // turn. An empty list writes 1 and then 0.
            dest.writeInt(1)
            dest.writeInt(vehicles.size)
            vehicles.forEach { it.writeToParcel(dest, flags) }
        }
        val user = this.user
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        val rates = this.rates
        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rates.writeToParcel(dest, flags)
        }
        val problems = this.problems
        if (problems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            problems.writeToParcel(dest, flags)
        }
        val popup = this.popup
        if (popup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            popup.writeToParcel(dest, flags)
        }
        val inboxMessages = this.inboxMessages
        if (inboxMessages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inboxMessages.size)
            inboxMessages.forEach { it.writeToParcel(dest, flags) }
        }
        val friend = this.friend
        if (friend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(friend.size)
            friend.forEach { it.writeToParcel(dest, flags) }
        }
        val creditCards = this.creditCards
        if (creditCards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditCards.size)
            creditCards.forEach { it.writeToParcel(dest, flags) }
        }
        val advertising = this.advertising
        if (advertising == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            advertising.writeToParcel(dest, flags)
        }
        // Strings get no presence flag, because writeString itself handles null.
        dest.writeString(whatsapp)
        dest.writeString(serverTime)
        dest.writeString(message)
        val error = this.error
        // A null error writes 0, matching the flag convention used for the objects above. A
        // present value is handed to ConstantHelpers.writeBooleanField.
        if (error == null) {
            dest.writeInt(0)
        } else {
            ConstantHelpers.writeBooleanField(dest, 1, error)
        }
        dest.writeString(appVersion)
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    override fun describeContents(): Int = 0
}
