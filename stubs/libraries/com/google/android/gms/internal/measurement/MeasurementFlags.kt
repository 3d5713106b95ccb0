/*
 * Stand-in: Play services measurement keeps its configuration flags in internal classes that
 * have no public API (each flag holder is reached through a supplier, `Holder.b.get()`, and
 * each flag is read with `a()`). The app's merged code reads them under these shrunk names.
 * Each flag here holds its type's empty value: false, 0 or no string.
 */
package com.google.android.gms.internal.measurement

/** A measurement flag: `a()` reads its value. */
class MeasurementFlag(private val value: Any?) {
    fun a(): Any? = value
}

/** Supplies the holder of a group of flags. */
fun interface FlagHolderSupplier {
    fun get(): Any
}

class R3_2 { companion object { @JvmField val b = FlagHolderSupplier { T3_2() } } }

class T3_2 { companion object { @JvmField val b = MeasurementFlag(false) } }

class m3_2 { companion object { @JvmField val b = FlagHolderSupplier { o3_2() } } }

class o3_2 {
    companion object {
        @JvmField val A = MeasurementFlag(null)
        @JvmField val G = MeasurementFlag(0L)
        @JvmField val P = MeasurementFlag(0L)
        @JvmField val T = MeasurementFlag(0L)
        @JvmField val X = MeasurementFlag(null)
        @JvmField val d = MeasurementFlag(0L)
        @JvmField val z = MeasurementFlag(0L)
    }
}

class i4_2 { companion object { @JvmField val b = FlagHolderSupplier { k4() } } }

class k4 { companion object { @JvmField val c = MeasurementFlag(0L) } }

class M4_2 { companion object { @JvmField val b = FlagHolderSupplier { O4_2() } } }

class O4_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class F3_2 { companion object { @JvmField val b = FlagHolderSupplier { H3_2() } } }

class H3_2 { companion object { @JvmField val b = MeasurementFlag(false) } }

class p4_2 { companion object { @JvmField val b = FlagHolderSupplier { r4_2() } } }

class r4_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class Q3_2 { companion object { @JvmField val b = FlagHolderSupplier { S3_2() } } }

class S3_2 { companion object { @JvmField val a = MeasurementFlag(false) } }
