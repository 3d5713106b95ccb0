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

interface U3_2

class T3_2 : U3_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
    }
}

class m3_2 { companion object { @JvmField val b = FlagHolderSupplier { o3_2() } } }

class o3_2 : l3_2 {
    companion object {
        @JvmField val J = MeasurementFlag(0L)
        @JvmField val A = MeasurementFlag(null)
        @JvmField val B = MeasurementFlag(null)
        @JvmField val C = MeasurementFlag(null)
        @JvmField val F = MeasurementFlag(0L)
        @JvmField val G = MeasurementFlag(0L)
        @JvmField val H = MeasurementFlag(0L)
        @JvmField val L = MeasurementFlag(0L)
        @JvmField val O = MeasurementFlag(0L)
        @JvmField val P = MeasurementFlag(0L)
        @JvmField val R = MeasurementFlag(0L)
        @JvmField val T = MeasurementFlag(0L)
        @JvmField val U = MeasurementFlag(0L)
        @JvmField val V = MeasurementFlag(null)
        @JvmField val X = MeasurementFlag(null)
        @JvmField val b = MeasurementFlag(0L)
        @JvmField val c = MeasurementFlag(0L)
        @JvmField val d = MeasurementFlag(0L)
        @JvmField val e = MeasurementFlag(null)
        @JvmField val f = MeasurementFlag(null)
        @JvmField val h = MeasurementFlag(0L)
        @JvmField val m = MeasurementFlag(0L)
        @JvmField val n = MeasurementFlag(0L)
        @JvmField val o = MeasurementFlag(0L)
        @JvmField val p = MeasurementFlag(0L)
        @JvmField val q = MeasurementFlag(0L)
        @JvmField val s = MeasurementFlag(0L)
        @JvmField val t = MeasurementFlag(0L)
        @JvmField val u = MeasurementFlag(null)
        @JvmField val v = MeasurementFlag(0L)
        @JvmField val w = MeasurementFlag(0L)
        @JvmField val x = MeasurementFlag(0L)
        @JvmField val y = MeasurementFlag(null)
        @JvmField val z = MeasurementFlag(0L)
    }
}

class i4_2 { companion object { @JvmField val b = FlagHolderSupplier { k4() } } }

class k4 {
    companion object {
        @JvmField val b = MeasurementFlag(0.0)
        @JvmField val c = MeasurementFlag(0L)
        @JvmField val e = MeasurementFlag(null)
    }
}

class M4_2 { companion object { @JvmField val b = FlagHolderSupplier { O4_2() } } }

class O4_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class F3_2 { companion object { @JvmField val b = FlagHolderSupplier { H3_2() } } }

interface I3

class H3_2 : I3 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
    }
}

class p4_2 { companion object { @JvmField val b = FlagHolderSupplier { r4_2() } } }

class r4_2 : s4 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
    }
}

class Q3_2 { companion object { @JvmField val b = FlagHolderSupplier { S3_2() } } }

class S3_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

/*
 * Some holders are reached through the interface the supplier's value is declared with
 * (`Holder.b.get() as Interface as Impl`); those holders implement it.
 */
interface l3_2

interface s4

class y3_2 { companion object { @JvmField val b = FlagHolderSupplier { A3_2() } } }

class A3_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class K3_2 { companion object { @JvmField val b = FlagHolderSupplier { M3_2() } } }

interface J3_2

class M3_2 : J3_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
        @JvmField val d = MeasurementFlag(false)
        @JvmField val e = MeasurementFlag(false)
    }
}

class L3_2 { companion object { @JvmField val b = FlagHolderSupplier { N3_2() } } }

interface O3_2

class N3_2 : O3_2 {
    companion object {
        @JvmField val b = MeasurementFlag(false)
        @JvmField val c = MeasurementFlag(false)
    }
}

class s3_2 { companion object { @JvmField val b = FlagHolderSupplier { u3_2() } } }

class u3_2 { companion object { @JvmField val a = MeasurementFlag(0L) } }

class t3_2 { companion object { @JvmField val b = FlagHolderSupplier { v3_2() } } }

interface w3_2

class v3_2 : w3_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val c = MeasurementFlag(false)
    }
}

class n3_2 { companion object { @JvmField val b = FlagHolderSupplier { p3_2() } } }

interface q3_2

class p3_2 : q3_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
    }
}

class G4_2 { companion object { @JvmField val b = FlagHolderSupplier { I4_2() } } }

interface F4_2

class I4_2 : F4_2 { companion object { @JvmField val b = MeasurementFlag(false) } }

class o4_2 { companion object { @JvmField val b = FlagHolderSupplier { q4_2() } } }

interface n4_2

class q4_2 : n4_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val d = MeasurementFlag(false)
        @JvmField val e = MeasurementFlag(false)
    }
}

class E3_2 { companion object { @JvmField val b = FlagHolderSupplier { G3_2() } } }

class G3_2 { companion object { @JvmField val d = MeasurementFlag(false) } }

class z3_2 { companion object { @JvmField val b = FlagHolderSupplier { B3_2() } } }

class B3_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class N4_2 { companion object { @JvmField val b = FlagHolderSupplier { P4_2() } } }

class P4_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class A4_2 { companion object { @JvmField val b = FlagHolderSupplier { C4_2() } } }

interface z4

class C4_2 : z4 {
    companion object {
        @JvmField val b = MeasurementFlag(false)
        @JvmField val c = MeasurementFlag(false)
    }
}

class v4 { companion object { @JvmField val b = FlagHolderSupplier { x4_2() } } }

class x4_2 { companion object { @JvmField val a = MeasurementFlag(false) } }

class c4_2 { companion object { @JvmField val b = FlagHolderSupplier { e4_2() } } }

class e4_2 { companion object { @JvmField val b = MeasurementFlag(false) } }

class H4_2 { companion object { @JvmField val b = FlagHolderSupplier { J4_2() } } }

interface K4_2

class J4_2 : K4_2 { companion object { @JvmField val b = MeasurementFlag(false) } }

class W3_2 { companion object { @JvmField val b = FlagHolderSupplier { Y3() } } }

interface V3_2

class Y3 : V3_2 { companion object { @JvmField val a = MeasurementFlag(false) } }
