/*
 * Rebuilds the app's data models from an Android Parcel. Each creator instance serves one model
 * type, chosen by the integer index given at construction. createFromParcel switches on that index
 * and reads each constructor argument straight off the parcel, so the read sequence has to mirror
 * the order the model's writer used. Nested models and lists are handed to their own creators or
 * to ConstantHelpers.addFromParcel. newArray uses the same index-to-type table to allocate typed
 * arrays. Indexes 0 through 28 map to named models, and every other value falls through to
 * Project.
 */
package app.model

import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.ForgotPasswordType
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LayoutCellphone
import br.com.renvavex.plataformamobc.data.models.LayoutEnterPassword
import br.com.renvavex.plataformamobc.data.models.LayoutModel
import br.com.renvavex.plataformamobc.data.models.LayoutSC
import br.com.renvavex.plataformamobc.data.models.LayoutSCOption
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.MakerMap
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Messages
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Options
import br.com.renvavex.plataformamobc.data.models.OriginStation
import br.com.renvavex.plataformamobc.data.models.ParkMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistory
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.PicPay
import br.com.renvavex.plataformamobc.data.models.PicPayLayout
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Pix
import br.com.renvavex.plataformamobc.data.models.PixLayout
import br.com.renvavex.plataformamobc.data.models.Plot
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Purchase
import br.com.renvavex.plataformamobc.data.models.RatesOption
import br.com.renvavex.plataformamobc.data.models.Station
import br.com.renvavex.plataformamobc.data.models.Status

import app.util2.ConstantHelpers
import kotlinx.parcelize.parcelableCreator

/**
 * The unchecked casts to T and Array<T?> only hold when the caller's T is the model class that
 * index selects; because of type erasure, a mismatch is not caught here but where the result is
 * first used as T.
 */
@Suppress("UNCHECKED_CAST")
class ModelParcelCreator<T>(val index: Int) : android.os.Parcelable.Creator<T> {
    // Nullable values are preceded by a presence flag; lists by a flag (where nullable) and a count.
    override fun createFromParcel(parcel: android.os.Parcel): T {
        // Kotlin evaluates arguments left to right, so each constructor call consumes parcel
        // fields in parameter order; moving an argument or adding a read shifts every later field
        // and misreads the rest of the parcel.
        return when (index) {
            // LayoutCPF: the !! on readString makes a null string in the parcel throw
            // NullPointerException. The fourth field is a Boolean stored as an int, where any
            // nonzero value reads as true. The trailing list is nullable, so a leading 0 yields
            // null and consumes only that one int.
            0 -> LayoutCPF(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else {
                // The count follows the presence flag; ArrayList(count) only pre-sizes the list,
                // and a negative count makes the constructor throw IllegalArgumentException.
                val count = parcel.readInt()
                val list = ArrayList<ForgotPasswordType>(count)
                var i = 0
                // The loop stops only when the index returned by addFromParcel equals count
                // exactly, so the helper has to advance i to land on count; for count 0 it never
                // runs and an empty list is returned.
                while (i != count) i = ConstantHelpers.addFromParcel(ForgotPasswordType.CREATOR, parcel, list, i, 1)
                list
            })
            // LayoutCellphone: the eighth argument is a plain Int with no flag, read between two
            // non-null strings.
            1 -> LayoutCellphone(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
            2 -> LayoutEnterPassword(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            // LayoutModel and most later models take nullable strings, so readString results pass
            // through without !! and a written null stays null.
            3 -> LayoutModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            4 -> LayoutSC(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<Options>(count)
                var i = 0
                // Options elements come through parcelableCreator from kotlinx.parcelize, which
                // fetches the class's CREATOR, while other lists pass a CREATOR field directly;
                // either way each element is read in place from the same parcel.
                while (i != count) i = ConstantHelpers.addFromParcel(parcelableCreator<Options>(), parcel, list, i, 1)
                list
            }, parcel.readString())
            5 -> LayoutSCOption(parcel.readString(), parcel.readString())
            // LegalAgreement: a nullable Boolean takes up to two ints. Flag 0 gives null after one
            // read, flag 1 then 0 gives false, and flag 1 then 7 gives true.
            6 -> LegalAgreement(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            // MakerMap mixes a flagged nullable Int with two flagged Doubles; a null Double still
            // costs its int flag but no double value.
            7 -> MakerMap(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble())
            // MapPlot wraps a single optional Plot; after a nonzero flag, the whole nested Plot,
            // including its own flags, is read from the current parcel position.
            8 -> MapPlot(if (parcel.readInt() == 0) null else Plot.CREATOR.createFromParcel(parcel) as Plot)
            9 -> Message(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString())
            10 -> Messages(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            11 -> OpenRate(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            // Option starts with two plain Ints that carry no presence flag and so can never be
            // null.
            12 -> Option(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            13 -> Options(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            // OriginStation is the longest sequence, with fourteen arguments: nullable Longs,
            // Ints, Booleans and Doubles each behind their own flag, a flagged Position list, and
            // a trailing optional Status built by its Parcelize creator.
            14 -> OriginStation(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<Position>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(Position.CREATOR, parcel, list, i, 1)
                list
            }, if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcel.readLong(), if (parcel.readInt() == 0) null else parcelableCreator<Status>().createFromParcel(parcel) as Status)
            15 -> ParkMessage(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            // PaymentHistory reads an optional layout followed by two separate Purchase lists,
            // each with its own flag and count, so one list can be null while the other is empty.
            16 -> PaymentHistory(if (parcel.readInt() == 0) null else parcelableCreator<PaymentHistoryLayout>().createFromParcel(parcel) as PaymentHistoryLayout, if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<Purchase>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(parcelableCreator<Purchase>(), parcel, list, i, 1)
                list
            }, if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<Purchase>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(parcelableCreator<Purchase>(), parcel, list, i, 1)
                list
            })
            17 -> PaymentHistoryLayout(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            // PaymentOption ends with createStringArrayList, which reads its own length prefix
            // rather than a presence flag and returns null for a negative length.
            18 -> PaymentOption(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<RatesOption>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(RatesOption.CREATOR, parcel, list, i, 1)
                list
            }, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.createStringArrayList())
            // PicPay carries an optional PicPayLayout as its fourth argument, so the nested layout
            // is read completely before the final PicPay string.
            19 -> PicPay(parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcelableCreator<PicPayLayout>().createFromParcel(parcel) as PicPayLayout, parcel.readString())
            20 -> PicPayLayout(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            21 -> Pino(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt())
            22 -> Pix(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcelableCreator<PixLayout>().createFromParcel(parcel) as PixLayout, parcel.readString())
            23 -> PixLayout(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            // Plot holds an optional Station followed by six optional Bike slots, each read as its
            // own flag plus a Bike. A plot with only the Station set still costs one int flag per
            // empty Bike slot.
            24 -> Plot(if (parcel.readInt() == 0) null else parcelableCreator<Station>().createFromParcel(parcel) as Station, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike, if (parcel.readInt() == 0) null else Bike.CREATOR.createFromParcel(parcel) as Bike)
            25 -> Popup(parcel.readString(), parcel.readString())
            26 -> Position(if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
            // Problem's Item list is not nullable: run reads the count directly with no presence
            // flag in front of it.
            27 -> Problem(parcel.readInt(), parcel.readString()!!, run {
                val count = parcel.readInt()
                val list = ArrayList<Item>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(Item.CREATOR, parcel, list, i, 1)
                list
            })
            // Problems carries two independent nullable BikeProblem lists, decoded one after the
            // other with the same flag, count and loop pattern.
            28 -> Problems(if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<BikeProblem>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(BikeProblem.CREATOR, parcel, list, i, 1)
                list
            }, if (parcel.readInt() == 0) null else {
                val count = parcel.readInt()
                val list = ArrayList<BikeProblem>(count)
                var i = 0
                while (i != count) i = ConstantHelpers.addFromParcel(BikeProblem.CREATOR, parcel, list, i, 1)
                list
            })
            else -> Project(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
        } as T
    }
    /**
     * Follows the same index table as createFromParcel and returns a null-filled array of the
     * concrete model class, so the array's runtime element type matches the model; any index
     * outside 0 to 28 gets a Project array.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (index) {
            0 -> arrayOfNulls<LayoutCPF>(size)
            1 -> arrayOfNulls<LayoutCellphone>(size)
            2 -> arrayOfNulls<LayoutEnterPassword>(size)
            3 -> arrayOfNulls<LayoutModel>(size)
            4 -> arrayOfNulls<LayoutSC>(size)
            5 -> arrayOfNulls<LayoutSCOption>(size)
            6 -> arrayOfNulls<LegalAgreement>(size)
            7 -> arrayOfNulls<MakerMap>(size)
            8 -> arrayOfNulls<MapPlot>(size)
            9 -> arrayOfNulls<Message>(size)
            10 -> arrayOfNulls<Messages>(size)
            11 -> arrayOfNulls<OpenRate>(size)
            12 -> arrayOfNulls<Option>(size)
            13 -> arrayOfNulls<Options>(size)
            14 -> arrayOfNulls<OriginStation>(size)
            15 -> arrayOfNulls<ParkMessage>(size)
            16 -> arrayOfNulls<PaymentHistory>(size)
            17 -> arrayOfNulls<PaymentHistoryLayout>(size)
            18 -> arrayOfNulls<PaymentOption>(size)
            19 -> arrayOfNulls<PicPay>(size)
            20 -> arrayOfNulls<PicPayLayout>(size)
            21 -> arrayOfNulls<Pino>(size)
            22 -> arrayOfNulls<Pix>(size)
            23 -> arrayOfNulls<PixLayout>(size)
            24 -> arrayOfNulls<Plot>(size)
            25 -> arrayOfNulls<Popup>(size)
            26 -> arrayOfNulls<Position>(size)
            27 -> arrayOfNulls<Problem>(size)
            28 -> arrayOfNulls<Problems>(size)
            else -> arrayOfNulls<Project>(size)
        } as Array<T?>
    }
}
