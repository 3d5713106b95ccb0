/*
 * Stateless helpers shared by other code: lookups from 1-based integer codes to state names, small
 * modular-arithmetic functions, StringBuilder append helpers and Parcel read and write helpers.
 * Each Parcel field writer puts an int tag first and then the value. readNullableList expects a
 * presence flag, a count and then the items, in that order, and reads each item through
 * addFromParcel and readParcelItem. Apart from that chain, the functions do not call one another.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.HashMap

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty

object ConstantHelpers {
    /** The obfuscator's modular-add outline: (a + b + c) mod m; with a = x ^ k and b = (x & k) shl 1 this is x + k + c. */
    @JvmStatic
    fun combine(a: Int, b: Int, c: Int, m: Int): Int = (a + b + c) % m

    /**
     * The name lookups return the string "null", not a null reference, for unlisted values; for
     * example sessionStateName(3) gives "OPEN" and sessionStateName(0) gives "null".
     */
    fun sessionStateName(value:Int):String=when(value){1->"PENDING_OPEN"
        2->"OPENING"
        3->"OPEN"
        4->"CLOSING"
        5->"CLOSED"
        else->"null"}

    fun simpleErrorName(value:Int):String=when(value){1->"ERROR"
        else->"null"}

    fun authStatusName(value:Int):String=when(value){1->"OK"
        2->"BAD_CONFIG"
        3->"AUTH_ERROR"
        else->"null"}

    fun configStatusName(value:Int):String=when(value){1->"OK"
        2->"BAD_CONFIG"
        else->"null"}

    fun registrationStateName(value:Int):String=when(value){1->"ATTEMPT_MIGRATION"
        2->"NOT_GENERATED"
        3->"UNREGISTERED"
        4->"REGISTERED"
        5->"REGISTER_ERROR"
        else->"null"}

    fun resultCodeName(value:Int):String=when(value){1->"OK"
        2->"TRANSIENT_ERROR"
        3->"FATAL_ERROR"
        4->"INVALID_PAYLOAD"
        else->"null"}

    fun aeStateName(value:Int):String=when(value){1->"UNKNOWN"
        2->"INACTIVE"
        3->"SEARCHING"
        4->"FLASH_REQUIRED"
        5->"CONVERGED"
        6->"LOCKED"
        else->"null"}

    fun awbStateName(value:Int):String=when(value){1->"UNKNOWN"
        2->"INACTIVE"
        3->"METERING"
        4->"CONVERGED"
        5->"LOCKED"
        else->"null"}

    fun afStateName(value:Int):String=when(value){1->"UNKNOWN"
        2->"INACTIVE"
        3->"SCANNING"
        4->"PASSIVE_FOCUSED"
        5->"PASSIVE_NOT_FOCUSED"
        6->"LOCKED_FOCUSED"
        7->"LOCKED_NOT_FOCUSED"
        else->"null"}

    fun precaptureStateName(value:Int):String=when(value){1->"UNKNOWN"
        2->"NONE"
        3->"READY"
        4->"FIRED"
        else->"null"}

    /**
     * Inputs 1 to 5 map to 0, 2, 3, 4 and 6, so 1 and 5 are never returned. Any other input throws
     * NullPointerException instead of returning a default.
     */
    fun toOrdinal(value:Int):Int=when(value){1->0
        2->2
        3->3
        4->4
        5->6
        else->throw NullPointerException()}

    fun appendInt(value:Int,text:String):String=StringBuilder(text).append(value).toString()

    /**
     * It appends to the caller's builder, so the builder keeps the added text after the call.
     */
    fun appendIntAndString(builder:StringBuilder,value:Int,text:String):String{builder.append(value)
        builder.append(text)
        return builder.toString()}

    fun putPropertyName(property:KProperty<*>,
                        map:HashMap<String,String>,name:String,first:String?,second:String){map[property.name]=name
        // The map entry is written first. checkNotNullParameter then throws if first is null,
        // using second as the parameter name in the error.
        Intrinsics.checkNotNullParameter(first,second)}

    fun throwClassCast(value:Any?):Nothing=throw ClassCastException()

    fun fail():Nothing=throw NullPointerException()

    /**
     * Writes the tag, then the boolean as 1 or 0.
     */
    fun writeBooleanField(parcel:Parcel,value:Int,b:Boolean){parcel.writeInt(value)
        parcel.writeInt(if(b)1 else 0)}

    fun writeIntegerField(parcel:Parcel,value:Int,integer:Int){parcel.writeInt(value)
        parcel.writeInt(integer)}

    fun writeDoubleField(parcel:Parcel,value:Int,d:Double){parcel.writeInt(value)
        parcel.writeDouble(d)}

    fun joinWithInt(text:String,value:Int,text1:String):String=StringBuilder(text).append(value).append(text1).toString()

    /**
     * Writes the tag and the size. The caller must then write each item from the returned
     * iterator, after the size.
     */
    fun writeListHeader(parcel:Parcel,value:Int,list:ArrayList<*>):Iterator<Any?>{parcel.writeInt(value)
        parcel.writeInt(list.size)
        return list.iterator()}

    /**
     * Kotlin's % keeps the dividend's sign, so a negative sum gives a negative result: (1 + 0 - 3)
     * % 5 is -2.
     */
    @JvmStatic
    fun wrapIndex(value:Int,value1:Int,value2:Int,value3:Int):Int=(value+value1-value2)%value3

    /**
     * The obfuscator's modular add called from Java: (a + b + c) % m, as androidx.lifecycle.Z_2.y.
     */
    @JvmStatic
    fun addMod(a:Int,b:Int,c:Int,m:Int):Int=(a+b+c)%m

    fun appendTwo(builder:StringBuilder,text:String,text1:String):String{builder.append(text)
        builder.append(text1)
        return builder.toString()}

    fun appendFour(builder:StringBuilder,text:String,text1:String,
                   text2:String,text3:String):String{builder.append(text)
        builder.append(text1)
        builder.append(text2)
        builder.append(text3)
        return builder.toString()}

    /**
     * The reference is built directly from the class, the name and signature strings, and flags 0.
     */
    fun newMutablePropertyReference(factory:ReflectionFactory,c:Class<*>,
                                    text:String,text1:String):MutablePropertyReference1Impl=MutablePropertyReference1Impl(c,text,text1,0)

    fun <T> readParcelItem(creator:Parcelable.Creator<out T>,parcel:Parcel,list:MutableList<T>,value:Int,
                       value1:Int):Int{list.add(creator.createFromParcel(parcel))
        // The returned value + value1 becomes readNullableList's next loop index.
        return value+value1}

    /**
     * The models' creators call readParcelItem under this name.
     */
    fun <T> addFromParcel(creator:Parcelable.Creator<out T>,parcel:Parcel,list:MutableList<T>,i:Int,
                          step:Int):Int=readParcelItem(creator,parcel,list,i,step)

    /**
     * Reads a list that writeToParcel wrote as a presence flag, a count and the items; null when
     * the flag is 0.
     */
    fun <T> readNullableList(creator:Parcelable.Creator<out T>,parcel:Parcel):ArrayList<T>?{
        // A count of 0 gives an empty list, not null.
        if(parcel.readInt()==0)return null
        val count=parcel.readInt()
        // A negative count makes the ArrayList constructor throw IllegalArgumentException.
        val list=ArrayList<T>(count)
        var i=0
        // Each call reads one item and returns i + 1, and the loop stops once i equals count; a
        // count of 3 reads items at i = 0, 1 and 2.
        while(i!=count)i=addFromParcel(creator,parcel,list,i,1)
        return list}

    /**
     * The first two checks throw when text or text2 is null, naming text1 or text3. The map check
     * cannot fail because the map is new, so on success the result is an empty map.
     */
    fun newStringMap(text:String?,text1:String,text2:String?,text3:String,text4:String):HashMap<String,Any>{
        Intrinsics.checkNotNullParameter(text,text1)
        Intrinsics.checkNotNullParameter(text2,text3)
        val map=HashMap<String,Any>()
        Intrinsics.checkNotNullParameter(map,text4)
        return map}

    /**
     * value is stored under text and value1 under text1; if the keys are equal, value1 overwrites
     * value.
     */
    fun putTwo(value:Int,map:HashMap<String,Int>,text:String,value1:Int,text1:String){map[text]=value
        map[text1]=value1}
}
