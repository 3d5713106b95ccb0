package model

import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.Selfie
import br.com.renvavex.plataformamobc.data.models.SelfieCAF
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.VideoPopup
import br.com.renvavex.plataformamobc.data.models.WalletRenvavex

import kotlinx.parcelize.parcelableCreator

/**
 * Creator picked by index; only 18 (User) is used. The reads follow User.writeToParcel exactly,
 * because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // A nullable Boolean, Int or Double is a presence flag, then the value only when the flag is
    // nonzero; a nested object is a presence flag, then its own fields inline.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            18 -> User(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else WalletRenvavex.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LegalAgreement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IrregularityPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Selfie.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<SelfieCAF>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VideoPopup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcelableCreator<CheckTokenPopup>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel))
            else -> throw IllegalArgumentException("Unknown ParcelCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            18 -> arrayOfNulls<User>(size)
            else -> throw IllegalArgumentException("Unknown ParcelCreator index $index")
        } as Array<T?>
    }
}
