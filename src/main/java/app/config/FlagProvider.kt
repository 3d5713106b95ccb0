/*
 * Supplies configuration values and a Dynamite module choice from one class whose behaviour is set
 * by an integer given at construction. get() maps flagType to one measurement setting and returns
 * it as Any?, and selectModule prefers a remote module version over a local one. The other
 * callbacks pass their input through or do nothing. No state changes after construction, so the
 * methods can be called in any order.
 */
package app.config

import android.content.Context
import app.core.ValueFactory2
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.G4_2
import com.google.android.gms.internal.measurement.I4_2
import com.google.android.gms.internal.measurement.J3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s4
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.ncorti.slidetoact.SlideToActView

/**
 * flagType stays fixed for the object's life and picks the branch get() takes on every call;
 * values outside 16 to 28 fall to the last branch.
 */
class FlagProvider(@JvmField val flagType: Int) :
    SlideToActView.OnSlideCompleteListener,
    DynamiteModule.VersionPolicy,
    ValueFactory2 {

    /**
     * Returns its argument unchanged, including null.
     */
    fun apply(obj: Any?): Any? {
        return obj
    }

    // Each flag type reads a different measurement setting.
    override fun get(): Any? {
        // Each branch's value is its last expression, so the caller gets a Boolean, Int, Long or
        // nullable String depending on flagType and must cast to match.
        return when (flagType) {
            16 -> {
                t3_2.b.get() as w3_2 as v3_2
                v3_2.c.a() as Boolean
            }
            17 -> {
                n3_2.b.get() as q3_2 as p3_2
                p3_2.b.a() as Boolean
            }
            // Long.toInt keeps only the low 32 bits, so a stored 4294967301 (2^32 + 5) comes back
            // as 5, while values within Int range pass unchanged.
            18 -> {
                m3_2.b.get() as l3_2 as o3_2
                (o3_2.L.a() as Long).toInt()
            }
            19 -> {
                m3_2.b.get() as l3_2 as o3_2
                o3_2.v.a() as Long
            }
            20 -> {
                m3_2.b.get() as l3_2 as o3_2
                o3_2.w.a() as Long
            }
            21 -> {
                m3_2.b.get() as l3_2 as o3_2
                o3_2.x.a() as Long
            }
            22 -> {
                K3_2.b.get() as J3_2 as M3_2
                M3_2.b.a() as Boolean
            }
            // Narrowed to Int the same way as type 18.
            23 -> {
                m3_2.b.get() as l3_2 as o3_2
                (o3_2.q.a() as Long).toInt()
            }
            24 -> {
                m3_2.b.get() as l3_2 as o3_2
                // The cast to String? lets a null setting come back as null instead of throwing;
                // type 26 behaves the same way.
                o3_2.B.a() as String?
            }
            25 -> {
                L3_2.b.get() as O3_2 as N3_2
                N3_2.b.a() as Boolean
            }
            26 -> {
                m3_2.b.get() as l3_2 as o3_2
                o3_2.e.a() as String?
            }
            27 -> {
                G4_2.b.get() as F4_2 as I4_2
                I4_2.b.a() as Boolean
            }
            28 -> {
                p4_2.b.get() as s4 as r4_2
                r4_2.b.a() as Boolean
            }
            else -> {
                // Any flagType not listed, including zero or negatives, reads this Boolean
                // setting.
                o4_2.b.get() as n4_2 as q4_2
                q4_2.a.a() as Boolean
            }
        }
    }

    // zzb is IVersions' remote version lookup, zza its local one.
    override fun selectModule(
        context: Context,
        str: String,
        versionProvider: DynamiteModule.VersionPolicy.IVersions
    ): DynamiteModule.VersionPolicy.SelectionResult {
        // Fields not set below keep SelectionResult's defaults, so when both lookups return 0 the
        // selection stays at its default.
        val moduleChoice = DynamiteModule.VersionPolicy.SelectionResult()
        moduleChoice.remoteVersion = versionProvider.zzb(context, str, true)
        if (moduleChoice.remoteVersion != 0) {
            // For example, remote 3 gives selection 1 and localVersion is never queried, while
            // remote 0 and local 2 give selection -1.
            moduleChoice.selection = 1
        } else {
            moduleChoice.localVersion = versionProvider.zza(context, str)
            if (moduleChoice.localVersion != 0) {
                moduleChoice.selection = -1
            }
        }
        return moduleChoice
    }

    fun onEvent(i: Int, e: Any?) {
    }

    fun onReset() {
    }

    /**
     * Completing the slide triggers no action here.
     */
    override fun onSlideComplete(v: SlideToActView) {
    }
}
