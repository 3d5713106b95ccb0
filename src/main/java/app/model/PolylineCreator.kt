package app.model

import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import br.com.renvavex.plataformamobc.data.models.DeleteAccount
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.data.models.LayoutSC
import br.com.renvavex.plataformamobc.data.models.LayoutSCOption

/**
 * Creator for several model types, picked by index: 6 Country, 7 CreditCard, 8 CreditCardBrand,
 * 9 DeleteAccount and 29 LayoutCAF. Each branch reads the fields in the order the type's
 * writeToParcel writes them, because a parcel carries no field names.
 */
@Suppress("UNCHECKED_CAST")
class PolylineCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // A nullable Boolean or Int is a presence flag, then the value only when the flag is nonzero.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        return when (index) {
            6 -> Country(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            // cvv is written last, so it is read last.
            7 -> CreditCard(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString())
            8 -> CreditCardBrand(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
            9 -> DeleteAccount(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString())
            // Six optional nested layouts, each behind its own presence flag.
            29 -> LayoutCAF(if (parcel.readInt() == 0) null else Layout.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else LayoutSC.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else LayoutSCOption.CREATOR.createFromParcel(parcel))
            else -> throw IllegalArgumentException("Unknown PolylineCreator index $index")
        } as T
    }
    /**
     * Must use the same index mapping as createFromParcel so arrays get the right element type.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            6 -> arrayOfNulls<Country>(size)
            7 -> arrayOfNulls<CreditCard>(size)
            8 -> arrayOfNulls<CreditCardBrand>(size)
            9 -> arrayOfNulls<DeleteAccount>(size)
            29 -> arrayOfNulls<LayoutCAF>(size)
            else -> throw IllegalArgumentException("Unknown PolylineCreator index $index")
        } as Array<T?>
    }
}
