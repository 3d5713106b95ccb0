/*
 * Bundles several unrelated callbacks into one open class: a flag reader for ValueFactory2, a
 * Dynamite module version policy, a summary provider for text preferences, a no-op slider reset
 * listener and a few stub hooks. Only get depends on the constructor's flagType. selectModule and
 * provideSummary work purely from their arguments. No method touches the static instance field, so
 * the methods share no state and can be called in any order.
 */
package app.measurement

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import br.com.renvavex.plataformamobc.R

import app.core.ValueFactory2
import com.google.android.gms.dynamite.DynamiteModule

import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.L3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.N3_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.y3_2
import com.ncorti.slidetoact.SlideToActView

/**
 * The flag type chosen at construction fixes which flag [get] reads on every call.
 */
open class MeasurementHelper(private val flagType: Int) :
    DynamiteModule.VersionPolicy, ValueFactory2, Preference.SummaryProvider<Preference>,
    SlideToActView.OnSlideResetListener {

    // Variant 1 is the identity check slider's reset listener; a reset needs no action.
    override fun onSlideReset(view: SlideToActView) {
    }

    /**
     * Returns null on every call.
     */
    fun b(): String? = null

    /**
     * Ignores both arguments and does nothing.
     */
    fun d(name: String?, value: Long) {}
    /**
     * The bundle is ignored; the only effect is one debug log line, written only when the
     * FirebaseCrashlytics tag is loggable at DEBUG.
     */
    fun t(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }
    /**
     * Does nothing.
     */
    fun a() {}

    // Each flag type reads one measurement flag after resolving its holder.
    override fun get(): Any? {
        // Any flagType outside 17 to 28, including 0 or a negative number, falls to the else
        // branch. In each branch the holder's get result is cast and then discarded, so a holder
        // of the wrong type throws ClassCastException before the flag is read; the branch yields
        // its last expression.
        return when (flagType) {
            17 -> {
                y3_2.b.get() as A3_2
                A3_2.a.a() as Boolean
            }
            // Long flags for types 18, 19, 23 and 27 are narrowed with toInt, which keeps the low
            // 32 bits: 4294967297 becomes 1. Types 20 and 21 return the full Long.
            18 -> {
                m3_2.b.get() as o3_2
                (o3_2.O.a() as Long).toInt()
            }
            19 -> {
                m3_2.b.get() as o3_2
                (o3_2.m.a() as Long).toInt()
            }
            20 -> {
                m3_2.b.get() as o3_2
                o3_2.s.a() as Long
            }
            21 -> {
                m3_2.b.get() as o3_2
                o3_2.U.a() as Long
            }
            // Types 22, 25 and 28 may return null because their flags are cast to String?; the
            // Boolean and Long casts throw on null instead.
            22 -> {
                i4_2.b.get() as k4
                k4.e.a() as String?
            }
            23 -> {
                m3_2.b.get() as o3_2
                (o3_2.n.a() as Long).toInt()
            }
            24 -> {
                K3_2.b.get() as M3_2
                M3_2.e.a() as Boolean
            }
            25 -> {
                m3_2.b.get() as o3_2
                o3_2.f.a() as String?
            }
            26 -> {
                L3_2.b.get() as N3_2
                N3_2.c.a() as Boolean
            }
            27 -> {
                s3_2.b.get() as u3_2
                (u3_2.a.a() as Long).toInt()
            }
            28 -> {
                m3_2.b.get() as o3_2
                o3_2.y.a() as String?
            }
            else -> {
                t3_2.b.get() as v3_2
                v3_2.a.a() as Boolean
            }
        }
    }

    /**
     * Static, mutable and null at first; nothing in this class assigns it.
     */
    companion object {
        @JvmField
        var instance: MeasurementHelper? = null
    }

    override fun selectModule(
        context: Context,
        id: String,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): DynamiteModule.VersionPolicy.SelectionResult {
        // selection follows Dynamite's codes: 0 for no module, -1 for the local module, 1 for the
        // remote one.
        val availability = DynamiteModule.VersionPolicy.SelectionResult()
        // zza is IVersions' local version lookup, zzb its remote one.
        availability.localVersion = versions.zza(context, id)
        // The remote lookup gets true as its last argument only when no local version exists.
        val remoteVersion = if (availability.localVersion != 0) {
            versions.zzb(context, id, false)
        } else {
            versions.zzb(context, id, true)
        }
        availability.remoteVersion = remoteVersion
        val localVersion = availability.localVersion
        if (localVersion == 0 && remoteVersion == 0) {
            availability.selection = 0
        } else {
            // Ties favour the local copy. Local 5 and remote 5 give -1, local 3 and remote 5 give
            // 1, and local 0 with remote 2 gives 1.
            availability.selection = if (localVersion >= remoteVersion) -1 else 1
        }
        return availability
    }

    override fun provideSummary(p: Preference): CharSequence? {
        // Any other Preference type throws ClassCastException here.
        p as EditTextPreference
        // The unspecified text is returned only when no text is stored.
        return if (TextUtils.isEmpty(p.text)) {
            // isEmpty is true for both null and an empty string, so either case shows the
            // unspecified resource text.
            p.context.getString(R.string.unspecified)
        } else {
            p.text
        }
    }
}
