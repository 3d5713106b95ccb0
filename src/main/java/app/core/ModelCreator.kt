package app.core

import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.Authenticate
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle

import app.util2.ConstantHelpers

import kotlinx.parcelize.parcelableCreator

/**
 * Creator for several model types, picked by index: 20 ActionMessage, 21 Address, 22 Advertising
 * and 23 Authenticate. Each branch reads the fields in the order the type's writeToParcel writes
 * them, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class ModelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // Nullable values are preceded by a presence flag; lists by a flag and a count.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            // The two flags come before the Message and the last flag after it. The Message has no
            // presence flag, so it is always read.
            20 -> ActionMessage(parcel.readInt() != 0, parcel.readInt() != 0, parcelableCreator<Message>().createFromParcel(parcel), parcel.readInt() != 0)
            21 -> Address(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            22 -> Advertising(parcel.readString())
            23 -> Authenticate(ConstantHelpers.readNullableList(Vehicle.CREATOR, parcel), if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Rates.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Problems.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel), ConstantHelpers.readNullableList(InboxMessage.CREATOR, parcel), ConstantHelpers.readNullableList(Friend.CREATOR, parcel), ConstantHelpers.readNullableList(CreditCard.CREATOR, parcel), if (parcel.readInt() == 0) null else Advertising.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString())
            else -> throw IllegalArgumentException("Unknown ModelCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            20 -> arrayOfNulls<ActionMessage>(size)
            21 -> arrayOfNulls<Address>(size)
            22 -> arrayOfNulls<Advertising>(size)
            23 -> arrayOfNulls<Authenticate>(size)
            else -> throw IllegalArgumentException("Unknown ModelCreator index $index")
        } as Array<T?>
    }
}
