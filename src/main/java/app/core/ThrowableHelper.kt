/*
 * Supplies values in two roles: a fresh empty concurrent sorted map for Gson object construction,
 * and a value chosen by mode through get.
 */
package app.core

import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.gson.internal.ObjectConstructor

import java.util.concurrent.ConcurrentSkipListMap

class ThrowableHelper(@JvmField val mode: Int) : ValueFactory2, ObjectConstructor<Any> {
    /**
     * Keys put into the returned map must be mutually comparable, because it is created without a
     * comparator.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any,Any>()
    }

    override fun get(): Any? {
        // Mode 0 yields a Boolean; any other mode narrows a Long to Int, so 2147483648 wraps to
        // -2147483648.
        return when (mode) {
            0 -> {
                o4_2.b.get()
                q4_2.d.a() as Boolean
            }
            else -> {
                m3_2.b.get()
                (o3_2.J.a() as Long).toInt()
            }
        }
    }

    companion object {
        @JvmField
        var instance: ThrowableHelper? = null
    }

}
