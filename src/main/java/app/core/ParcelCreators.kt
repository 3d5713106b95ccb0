/*
 * Rebuilds app objects from Android Parcels, with the constructor's kind number choosing which
 * type both createFromParcel and newArray produce for this instance. Kinds 0, 1, 6, 7 and 8 use a
 * tagged layout: ParcelReader reads a header that gives an end offset, then each field starts with
 * an int whose low 16 bits name it, unknown ids are skipped, and absent fields keep their local
 * initial values. The other kinds read a fixed sequence of values with no ids, so the read order
 * here must match the writer's order exactly. Kinds 9 to 18 restore enum constants by name, and
 * any kind outside 0 to 28 reads a Boleto.
 */
package app.core

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.badge.BadgeState
import app.connection.ConnectionResult
import app.enums.ActionType
import app.enums.AlertLevel
import app.enums.BikeStatus
import app.enums.ParkingActionType
import app.enums.ParkingType
import app.enums.PaymentMethod
import app.enums.ProblemStatus
import app.enums.TicketOption
import app.enums.TicketState
import app.enums.VehicleType3
import app.holder.IntentHolder
import app.holder.IntentResultHolder
import app.holder.StringListHolder
import app.intent.PendingIntentRequest
import app.location.Coordinates
import app.parcel.ParcelHelpers
import app.safeparcel.ParcelReader
import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.Address
import br.com.renvavex.plataformamobc.data.models.Advertising
import br.com.renvavex.plataformamobc.data.models.Authenticate
import br.com.renvavex.plataformamobc.data.models.Bike
import br.com.renvavex.plataformamobc.data.models.BikeProblem
import br.com.renvavex.plataformamobc.data.models.BikeProject
import br.com.renvavex.plataformamobc.data.models.BikeRate
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.CreditCard
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.Friend
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.Pino
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Problems
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.StationColor
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.d_2
import com.google.android.material.datepicker.o_2
import java.util.Locale

/**
 * One [Parcelable.Creator] shared by several parcelable types; [kind] selects which type is read.
 */
class ParcelCreators(val kind: Int) : Parcelable.Creator<Any?> {
    /**
     * Kotlin evaluates constructor arguments left to right, so in every plain-layout branch the
     * argument list is also the wire order; reordering arguments that read from the parcel shifts
     * every later read onto the wrong bytes.
     */
    override fun createFromParcel(parcel: Parcel): Any? = when (kind) {
        // Tagged layout for SettingsData: fields may arrive in any order and any of them may be
        // absent. Ids 1, 17, 20 and 33 have no case here, so they go to skipField along with any
        // unknown id. If an id repeats, the later value overwrites the earlier one.
        0 -> {
            // Locals are named after the safe-parcel field ids they are read from.
            val end = ParcelReader.readHeader(parcel)
            // These initial values are what SettingsData receives for any field the writer left
            // out, so changing one changes the result for shorter parcels. The non-zero or
            // non-null ones are field9 and field16, which start true; field11, which starts at
            // Int.MIN_VALUE widened to Long; field30, which starts at 100; and field25, field26,
            // field31 and field36, which start as empty strings.
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5: String? = null
            var field6: Long = 0L
            var field7: Long = 0L
            var field8: String? = null
            var field9: Boolean = true
            var field10: Boolean = false
            var field11: Long = Int.MIN_VALUE.toLong()
            var field12: String? = null
            var field13: Long = 0L
            var field14: Long = 0L
            var field15: Int = 0
            var field16: Boolean = true
            var field18: Boolean = false
            var field19: String? = null
            var field21: Boolean? = null
            var field22: Long = 0L
            var field23: ArrayList<String>? = null
            var field24: String? = null
            var field25: String? = ""
            var field26: String? = ""
            var field27: String? = null
            var field28: Boolean = false
            var field29: Long = 0L
            var field30: Int = 100
            var field31: String? = ""
            var field32: Int = 0
            var field34: Long = 0L
            var field35: String? = null
            var field36: String? = ""
            // The loop relies on every branch, skipField included, moving the cursor past the
            // whole field, because the next readInt is taken as the following field's header.
            while (parcel.dataPosition() < end) {
                val fieldId = parcel.readInt()
                val index = fieldId.toChar()
                when (index) {
                    '\u0002' -> field2 = ParcelReader.readString(parcel, fieldId)
                    '\u0003' -> field3 = ParcelReader.readString(parcel, fieldId)
                    '\u0004' -> field4 = ParcelReader.readString(parcel, fieldId)
                    '\u0005' -> field5 = ParcelReader.readString(parcel, fieldId)
                    '\u0006' -> field6 = ParcelReader.readLong(parcel, fieldId)
                    '\u0007' -> field7 = ParcelReader.readLong(parcel, fieldId)
                    '\u0008' -> field8 = ParcelReader.readString(parcel, fieldId)
                    '\u0009' -> field9 = ParcelReader.readBoolean(parcel, fieldId)
                    '\u000a' -> field10 = ParcelReader.readBoolean(parcel, fieldId)
                    '\u000b' -> field11 = ParcelReader.readLong(parcel, fieldId)
                    '\u000c' -> field12 = ParcelReader.readString(parcel, fieldId)
                    '\u000d' -> field13 = ParcelReader.readLong(parcel, fieldId)
                    '\u000e' -> field14 = ParcelReader.readLong(parcel, fieldId)
                    '\u000f' -> field15 = ParcelReader.readInt(parcel, fieldId)
                    '\u0010' -> field16 = ParcelReader.readBoolean(parcel, fieldId)
                    '\u0012' -> field18 = ParcelReader.readBoolean(parcel, fieldId)
                    '\u0013' -> field19 = ParcelReader.readString(parcel, fieldId)
                    '\u0015' -> {
                        // Nullable Boolean: a zero-length payload stands for null. Otherwise one
                        // int follows and any non-zero value means true, so a payload int of 2
                        // yields true.
                        val size = ParcelReader.readSize(parcel, fieldId)
                        if (size == 0) {
                            field21 = null
                        } else {
                            // The size is checked against 4, the width of the raw int read next,
                            // before reading directly from the parcel.
                            ParcelReader.validateSize(parcel, size, 4)
                            field21 = parcel.readInt() != 0
                        }
                    }
                    '\u0016' -> field22 = ParcelReader.readLong(parcel, fieldId)
                    '\u0017' -> {
                        val size = ParcelReader.readSize(parcel, fieldId)
                        // The payload start is saved before the list is read so the cursor can be
                        // set to start plus size afterwards, landing at the field's end however
                        // many bytes createStringArrayList consumed. An empty payload reads
                        // nothing and maps to null.
                        val pos = parcel.dataPosition()
                        if (size == 0) {
                            field23 = null
                        } else {
                            field23 = parcel.createStringArrayList()
                            parcel.setDataPosition(pos + size)
                        }
                    }
                    '\u0018' -> field24 = ParcelReader.readString(parcel, fieldId)
                    '\u0019' -> field25 = ParcelReader.readString(parcel, fieldId)
                    '\u001a' -> field26 = ParcelReader.readString(parcel, fieldId)
                    '\u001b' -> field27 = ParcelReader.readString(parcel, fieldId)
                    '\u001c' -> field28 = ParcelReader.readBoolean(parcel, fieldId)
                    '\u001d' -> field29 = ParcelReader.readLong(parcel, fieldId)
                    '\u001e' -> field30 = ParcelReader.readInt(parcel, fieldId)
                    '\u001f' -> field31 = ParcelReader.readString(parcel, fieldId)
                    '\u0020' -> field32 = ParcelReader.readInt(parcel, fieldId)
                    '\u0022' -> field34 = ParcelReader.readLong(parcel, fieldId)
                    '\u0023' -> field35 = ParcelReader.readString(parcel, fieldId)
                    '\u0024' -> field36 = ParcelReader.readString(parcel, fieldId)
                    else -> ParcelReader.skipField(parcel, fieldId)
                }
            }
            // Called with the same end offset once the loop has reached it, closing the tagged
            // block before the object is built.
            ParcelReader.finishHeader(parcel, end)
            // field21 and field23 stay null unless their ids were present with a non-empty
            // payload.
            SettingsData(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36)
        }
        // Tagged layout for MeasureData with ids 1 to 8. Ids 4 and 8 are nullable numbers encoded
        // as a zero-length payload for null or an 8-byte value otherwise.
        1 -> {
            val end = ParcelReader.readHeader(parcel)
            var field1: Int = 0
            var field2: String? = null
            var field3: Long = 0L
            var field4: Long? = null
            var field5: Float? = null
            var field6: String? = null
            var field7: String? = null
            var field8: Double? = null
            while (parcel.dataPosition() < end) {
                val fieldId = parcel.readInt()
                val index = fieldId.toChar()
                when (index) {
                    '\u0001' -> field1 = ParcelReader.readInt(parcel, fieldId)
                    '\u0002' -> field2 = ParcelReader.readString(parcel, fieldId)
                    '\u0003' -> field3 = ParcelReader.readLong(parcel, fieldId)
                    '\u0004' -> {
                        val size = ParcelReader.readSize(parcel, fieldId)
                        if (size == 0) {
                            field4 = null
                        } else {
                            ParcelReader.validateSize(parcel, size, 8)
                            // The raw 8-byte read follows the size check. A payload size of 8
                            // yields the Long here, while a size of 0 leaves field4 null.
                            field4 = parcel.readLong()
                        }
                    }
                    '\u0005' -> field5 = ParcelReader.readFloat(parcel, fieldId)
                    '\u0006' -> field6 = ParcelReader.readString(parcel, fieldId)
                    '\u0007' -> field7 = ParcelReader.readString(parcel, fieldId)
                    '\u0008' -> {
                        val size = ParcelReader.readSize(parcel, fieldId)
                        if (size == 0) {
                            field8 = null
                        } else {
                            ParcelReader.validateSize(parcel, size, 8)
                            // Same presence rule as field4, but the 8 bytes are read as a Double.
                            field8 = parcel.readDouble()
                        }
                    }
                    else -> ParcelReader.skipField(parcel, fieldId)
                }
            }
            ParcelReader.finishHeader(parcel, end)
            // field3 defaults to 0 when id 3 is absent, whereas field4 and field8 default to null.
            MeasureData(field1, field2, field3, field4, field5, field6, field7, field8)
        }
        // Plain layout of three o_2 values, a d_2 and an int, read in that order.
        2 -> {
            val start = parcel.readParcelable<o_2>(o_2::class.java.classLoader)
            val end = parcel.readParcelable<o_2>(o_2::class.java.classLoader)
            // openAt is read before validator, yet the constructor takes validator first, so the
            // writer must put openAt third and validator fourth. The read order and the argument
            // order must be kept separately.
            val openAt = parcel.readParcelable<o_2>(o_2::class.java.classLoader)
            val validator = parcel.readParcelable<d_2>(d_2::class.java.classLoader)
            val firstDayOfWeek = parcel.readInt()
            b_2(start, end, validator, openAt, firstDayOfWeek)
        }
        // A single Long is the whole payload for d_2.
        3 -> {
            val value = parcel.readLong()
            d_2(value)
        }
        // Two ints are read, left to right, and passed to o_2.a in that order.
        4 -> o_2.a(parcel.readInt(), parcel.readInt())
        5 -> {
            // The sender must be present: a null from readParcelable fails at !! with a
            // NullPointerException. The Intent read next may be null.
            val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
            val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
            // Two ints follow the Intent, the mask first and then the values.
            val flagsMask = parcel.readInt()
            val flagsValues = parcel.readInt()
            PendingIntentRequest(sender, intent, flagsMask, flagsValues)
        }
        // Tagged layout with ids 1 and 2 as ints and id 3 as a nested Intent read through
        // Intent.CREATOR. An absent id 3 leaves the Intent null.
        6 -> {
            val end = ParcelReader.readHeader(parcel)
            var field1: Int = 0
            var field2: Int = 0
            var field3: Intent? = null
            while (parcel.dataPosition() < end) {
                val fieldId = parcel.readInt()
                val index = fieldId.toChar()
                when (index) {
                    '\u0001' -> field1 = ParcelReader.readInt(parcel, fieldId)
                    '\u0002' -> field2 = ParcelReader.readInt(parcel, fieldId)
                    '\u0003' -> field3 = ParcelReader.readParcelable(parcel, fieldId, Intent.CREATOR) as Intent?
                    else -> ParcelReader.skipField(parcel, fieldId)
                }
            }
            ParcelReader.finishHeader(parcel, end)
            IntentHolder(field1, field2, field3)
        }
        // Tagged layout where id 1 is the string list and id 2 is the string, while the
        // StringListHolder constructor takes the string first, so the locals are swapped at
        // construction.
        7 -> {
            val end = ParcelReader.readHeader(parcel)
            var field2: String? = null
            var field1: ArrayList<String>? = null
            while (parcel.dataPosition() < end) {
                val fieldId = parcel.readInt()
                val index = fieldId.toChar()
                when (index) {
                    '\u0001' -> {
                        // Same list read as field23 of kind 0: save the payload start, read the
                        // list, then jump to start plus size.
                        val size = ParcelReader.readSize(parcel, fieldId)
                        val pos = parcel.dataPosition()
                        if (size == 0) {
                            field1 = null
                        } else {
                            field1 = parcel.createStringArrayList()
                            parcel.setDataPosition(pos + size)
                        }
                    }
                    '\u0002' -> field2 = ParcelReader.readString(parcel, fieldId)
                    else -> ParcelReader.skipField(parcel, fieldId)
                }
            }
            ParcelReader.finishHeader(parcel, end)
            StringListHolder(field2, field1)
        }
        // Tagged layout with an int, a nested ConnectionResult and a nested Coordinates. Each
        // nested value is read through its type's CREATOR and stays null when its id is absent.
        8 -> {
            val end = ParcelReader.readHeader(parcel)
            var field1: Int = 0
            var field2: ConnectionResult? = null
            var field3: Coordinates? = null
            while (parcel.dataPosition() < end) {
                val fieldId = parcel.readInt()
                val index = fieldId.toChar()
                when (index) {
                    '\u0001' -> field1 = ParcelReader.readInt(parcel, fieldId)
                    '\u0002' -> field2 = ParcelReader.readParcelable(parcel, fieldId, ConnectionResult.CREATOR) as ConnectionResult?
                    '\u0003' -> field3 = ParcelReader.readParcelable(parcel, fieldId, Coordinates.CREATOR) as Coordinates?
                    else -> ParcelReader.skipField(parcel, fieldId)
                }
            }
            ParcelReader.finishHeader(parcel, end)
            IntentResultHolder(field1, field2, field3)
        }
        // Enum kinds 9 to 18 read the constant's name. A null string fails at !!, and a name with
        // no matching constant makes valueOf throw IllegalArgumentException, so renaming a
        // constant breaks parcels written with the previous name.
        9 -> AlertLevel.valueOf(parcel.readString()!!)
        10 -> BikeStatus.valueOf(parcel.readString()!!)
        11 -> ParkingActionType.valueOf(parcel.readString()!!)
        12 -> PaymentMethod.valueOf(parcel.readString()!!)
        13 -> ParkingType.valueOf(parcel.readString()!!)
        14 -> TicketOption.valueOf(parcel.readString()!!)
        15 -> ProblemStatus.valueOf(parcel.readString()!!)
        16 -> TicketState.valueOf(parcel.readString()!!)
        17 -> ActionType.valueOf(parcel.readString()!!)
        18 -> VehicleType3.valueOf(parcel.readString()!!)
        // Plain layout for BadgeState: the preset values are assigned first, then every property
        // is read in a fixed order that must match the writer's.
        19 -> BadgeState(0).apply {
            alpha = 255
            number = -2
            maxCharacterCount = -2
            maxNumber = -2
            isVisible = true
            badgeResId = parcel.readInt()
            // Boxed values come through readSerializable so they can be null. The cast fails with
            // a ClassCastException if the stream holds another type, and a null stays null.
            backgroundColor = parcel.readSerializable() as Int?
            badgeTextColor = parcel.readSerializable() as Int?
            badgeTextAppearanceResId = parcel.readSerializable() as Int?
            badgeShapeAppearanceResId = parcel.readSerializable() as Int?
            badgeShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
            badgeWithTextShapeAppearanceResId = parcel.readSerializable() as Int?
            badgeWithTextShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
            alpha = parcel.readInt()
            // The primitive values here and alpha above have no null marker, so the writer must
            // emit each of them in exactly this sequence.
            text = parcel.readString()
            number = parcel.readInt()
            maxCharacterCount = parcel.readInt()
            maxNumber = parcel.readInt()
            contentDescriptionForText = parcel.readString()
            contentDescriptionNumberless = parcel.readString()
            contentDescriptionQuantityStrings = parcel.readInt()
            // The remaining offsets, padding, visibility and locale are all nullable and read with
            // readSerializable, ending with autoAdjustToWithinGrandparentBounds as the last value
            // of this kind.
            badgeGravity = parcel.readSerializable() as Int?
            badgeHorizontalPadding = parcel.readSerializable() as Int?
            badgeVerticalPadding = parcel.readSerializable() as Int?
            horizontalOffsetWithoutText = parcel.readSerializable() as Int?
            verticalOffsetWithoutText = parcel.readSerializable() as Int?
            horizontalOffsetWithText = parcel.readSerializable() as Int?
            verticalOffsetWithText = parcel.readSerializable() as Int?
            largeFontVerticalOffsetAdjustment = parcel.readSerializable() as Int?
            additionalHorizontalOffset = parcel.readSerializable() as Int?
            additionalVerticalOffset = parcel.readSerializable() as Int?
            isVisible = parcel.readSerializable() as Boolean?
            numberLocale = parcel.readSerializable() as Locale?
            autoAdjustToWithinGrandparentBounds = parcel.readSerializable() as Boolean?
        }
        // Three booleans stored as ints, non-zero meaning true, with a Message read inline through
        // Message.CREATOR between the second and third. The Message has no presence flag, so it
        // must be present in the stream.
        20 -> ActionMessage(parcel.readInt() != 0, parcel.readInt() != 0, Message.CREATOR.createFromParcel(parcel), parcel.readInt() != 0)
        // Seven strings in a row, each possibly null as readString allows.
        21 -> Address(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        22 -> Advertising(parcel.readString())
        // Authenticate reads each nullable value as a presence int followed by the value; a 0
        // means null and consumes nothing more. A list adds a count after the presence int and
        // then its items. For example, the ints 1, 2 followed by two Vehicles give a list of size
        // 2, while a lone 0 gives null.
        23 -> Authenticate(if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Vehicle>(size)
            var idx = 0
            // ParcelHelpers.readParcelItem returns the index to continue from, and the loop ends
            // only when that index equals size. A size of 0 leaves the list empty without reading
            // any items.
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Vehicle.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Rates.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Problems.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else Popup.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<InboxMessage>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(InboxMessage.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Friend>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Friend.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<CreditCard>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(CreditCard.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else Advertising.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString())
        // In Bike, a nullable Boolean takes one int when absent and two when present: the ints 1,
        // 0 give false and a lone 0 gives null. It is followed by a string, a Pino list, two
        // strings and two more nullable Booleans.
        24 -> Bike(if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Pino>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Pino.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        // The third argument is a nullable Int: a presence int of 0 yields null, otherwise the
        // next int is the value.
        25 -> BikeProblem(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())
        // BikeProject holds four lists (Rate, Problem, Enterprise and Project) with a nullable Kml
        // between the second and third. Each list is a presence int, a count and then the items.
        26 -> BikeProject(if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Rate>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Rate.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Problem>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Problem.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else Kml.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Enterprise>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Enterprise.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Project>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Project.CREATOR, parcel, arr, idx, 1)
            }
            arr
        })
        // BikeRate mixes strings with two nullable Booleans and a nullable Double, all using the
        // presence-int rule, so each optional value costs one extra int in the stream.
        27 -> BikeRate(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString())
        // BikeStation reads, in order: a string, two nullable Ints, two strings, two nullable
        // Doubles, two nullable Booleans, four nullable Ints, a Position list, a string and a
        // nullable StationColor. Any kind outside 0 to 28, negatives included, goes to the next
        // branch and reads a Boleto: a string, a nullable Double and six strings.
        28 -> BikeStation(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val arr = ArrayList<Position>(size)
            var idx = 0
            while (idx != size) {
                idx = ParcelHelpers.readParcelItem(Position.CREATOR, parcel, arr, idx, 1)
            }
            arr
        }, parcel.readString(), if (parcel.readInt() == 0) null else StationColor.CREATOR.createFromParcel(parcel))
        else -> Boleto(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
    }

    /**
     * Mirrors createFromParcel: each kind yields a null-filled array of the type that branch
     * builds, including Boleto for kinds outside 0 to 28, so a new kind has to be added in both
     * places.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<SettingsData>(size)
        1 -> arrayOfNulls<MeasureData>(size)
        2 -> arrayOfNulls<b_2>(size)
        3 -> arrayOfNulls<d_2>(size)
        4 -> arrayOfNulls<o_2>(size)
        5 -> arrayOfNulls<PendingIntentRequest>(size)
        6 -> arrayOfNulls<IntentHolder>(size)
        7 -> arrayOfNulls<StringListHolder>(size)
        8 -> arrayOfNulls<IntentResultHolder>(size)
        9 -> arrayOfNulls<AlertLevel>(size)
        10 -> arrayOfNulls<BikeStatus>(size)
        11 -> arrayOfNulls<ParkingActionType>(size)
        12 -> arrayOfNulls<PaymentMethod>(size)
        13 -> arrayOfNulls<ParkingType>(size)
        14 -> arrayOfNulls<TicketOption>(size)
        15 -> arrayOfNulls<ProblemStatus>(size)
        16 -> arrayOfNulls<TicketState>(size)
        17 -> arrayOfNulls<ActionType>(size)
        18 -> arrayOfNulls<VehicleType3>(size)
        19 -> arrayOfNulls<BadgeState>(size)
        20 -> arrayOfNulls<ActionMessage>(size)
        21 -> arrayOfNulls<Address>(size)
        22 -> arrayOfNulls<Advertising>(size)
        23 -> arrayOfNulls<Authenticate>(size)
        24 -> arrayOfNulls<Bike>(size)
        25 -> arrayOfNulls<BikeProblem>(size)
        26 -> arrayOfNulls<BikeProject>(size)
        27 -> arrayOfNulls<BikeRate>(size)
        28 -> arrayOfNulls<BikeStation>(size)
        else -> arrayOfNulls<Boleto>(size)
    }
}
