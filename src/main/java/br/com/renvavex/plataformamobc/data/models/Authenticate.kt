package br.com.renvavex.plataformamobc.data.models

import I6.b_2
import android.os.Parcel
import android.os.Parcelable
import app.core.ModelCreator
import app.util2.ConstantHelpers

data class Authenticate(
    @b_2("vehicles")
    var vehicles: List<Vehicle>? = null,

    @b_2("user")
    var user: User? = null,

    @b_2("rates")
    var rates: Rates? = null,

    @b_2("problems")
    var problems: Problems? = null,

    @b_2("popup")
    var popup: Popup? = null,

    @b_2("inboxMessages")
    var inboxMessages: List<InboxMessage>? = null,

    @b_2("friends")
    var friend: List<Friend>? = null,

    @b_2("creditCards")
    var creditCards: List<CreditCard>? = null,

    @b_2("advertising")
    var advertising: Advertising? = null,

    @b_2("whatsapp")
    var whatsapp: String? = null,

    @b_2("serverTime")
    var serverTime: String? = null,

    @b_2("message")
    var message: String? = null,

    @b_2("error")
    var error: Boolean? = null,

    @b_2("appVersion")
    var appVersion: String? = null
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Authenticate> = ModelCreator(23) as Parcelable.Creator<Authenticate>
    }

    /**
     * Each nullable object or list is written as a presence flag (0 absent, 1 present), then the
     * size for lists, then the elements, so null and empty lists stay distinct. Example: two
     * vehicles write 1, 2, vehicle, vehicle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val vehicles = this.vehicles
        if (vehicles == null) {
            dest.writeInt(0)
        } else {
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
        // Strings carry no flag because writeString already encodes null.
        dest.writeString(whatsapp)
        dest.writeString(serverTime)
        dest.writeString(message)
        val error = this.error
        if (error == null) {
            dest.writeInt(0)
        } else {
            // A null error writes only the flag 0; otherwise the helper writes the presence marker
            // with the value, and the ModelCreator(23) reader must mirror this.
            ConstantHelpers.writeBooleanField(dest, 1, error)
        }
        dest.writeString(appVersion)
    }

    override fun describeContents(): Int = 0
}
