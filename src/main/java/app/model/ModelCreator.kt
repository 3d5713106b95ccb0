package app.model

import br.com.renvavex.plataformamobc.data.models.Status
import br.com.renvavex.plataformamobc.data.models.Ticket

import kotlinx.parcelize.parcelableCreator

/**
 * Creator picked by index; only 15 (Ticket) is used. The reads follow Ticket.writeToParcel
 * exactly, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class ModelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // A nullable Boolean or Long is a presence flag, then the value only when the flag is nonzero.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            15 -> Ticket(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcelableCreator<Status>().createFromParcel(parcel))
            else -> throw IllegalArgumentException("Unknown ModelCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            15 -> arrayOfNulls<Ticket>(size)
            else -> throw IllegalArgumentException("Unknown ModelCreator index $index")
        } as Array<T?>
    }
}
