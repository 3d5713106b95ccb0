package app.util

import android.content.Context
import android.graphics.Path
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import app.core.ValueFactory2
import app.fingerprint.ByteFormatter
import app.fingerprint.SingletonY
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.N4_2
import com.google.android.gms.internal.measurement.P4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.k4
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.android.gms.internal.measurement.v4
import com.google.android.gms.internal.measurement.x4_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.firebase.components.ComponentRegistrar
import components.RegisteredComponent
import contracts.ComponentProcessor
import database.OpenHelperCallback
import framework.FrameworkOpenHelper
import app.dialog.Closeable
import app.dialog.ErrorDialogListener
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.collections.ArraysKt
import modules.ModuleLoader
import modules.VersionSource
import sqlite.OpenHelper
import sqlite.OpenHelperFactory

/**
 * Shared implementation of several callbacks; [variant] selects the behaviour of [get].
 */
class ComponentRegistrarAdapter(@JvmField val variant: Int) : ComponentProcessor, VersionSource, OpenHelperFactory,
    ValueFactory2 {

    override fun getLocalVersion(context: Context, name: String): Int {
        return ModuleLoader.localVersion(context, name)
    }

    /**
     * The configuration's fields map by position: first is the context, second the name, third the
     * callback, and flag the no-backup switch. Any of the first three may be null.
     */
    override fun create(configuration: Closeable): OpenHelper {
        val useNoBackup = configuration.flag
        val name = configuration.second as String?
        val context = configuration.first as Context?
        val callback = configuration.third as OpenHelperCallback?
        return FrameworkOpenHelper(context, name, callback, useNoBackup)
    }

    override fun getRemoteVersion(context: Context, name: String, flag: Boolean): Int {
        return ModuleLoader.remoteVersion(context, name, flag)
    }

    /**
     * Rebuilds every named component with a factory that wraps the original component.
     */
    fun processComponents(
        componentRegistrar: ComponentRegistrar,
    ): List<RegisteredComponent<*>> {
        // The output keeps the registrar's order and size, one entry per component.
        return componentRegistrar.components.map { component: RegisteredComponent<*> ->
            val name = component.name
                ?: return@map component
            val factory = ErrorDialogListener(
                6,
                name,
                component,
            )
            // Every attribute except the factory is copied, so only instance creation changes.
            RegisteredComponent(
                name,
                component.providedTypes,
                component.dependencies,
                component.instantiation,
                component.type,
                factory,
                component.publishedEvents,
            )
        }
    }

    companion object {

        /**
         * Creates a path holding a single line from the start point to the end point.
         */
        @JvmStatic
        fun createLine(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            // Each call returns a new Path, so callers may mutate it without affecting others.
            val p  = Path()
            p.moveTo(startX, startY)
            p.lineTo(endX, endY)
            return p
        }

        /**
         * Returns the formatted digest of the Widevine device unique id.
         */
        @JvmStatic
        @Throws(UnsupportedSchemeException::class, IOException::class, NoSuchAlgorithmException::class)
        fun getDeviceUniqueId(sp: ComponentRegistrarAdapter): String {
            // The scheme UUID is fixed, so the constructor throws UnsupportedSchemeException on
            // devices without that scheme.
            val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
            val drm = MediaDrm(uuid)
            val id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
            // The session is released before hashing, so the digest work does not hold the DRM
            // resource.
            if (Build.VERSION.SDK_INT >= 28) drm.release()
            else drm.release()
            // The digest algorithm comes from SingletonY. An unsupported name throws
            // NoSuchAlgorithmException to the caller.
            val algorithm = MessageDigest.getInstance(SingletonY.instance.algorithm())
            algorithm.update(id)
            // The result's text form depends entirely on ByteFormatter, so changing it changes
            // every id already stored.
            return ArraysKt.r(algorithm.digest(), ByteFormatter.instance)
        }
    }

    // Reads the measurement flag selected by the variant.
    override fun get(): Any? {
        // Each branch casts the provider's value and discards it, so a wrong type fails with
        // ClassCastException first. Results vary by variant: Boolean, Int, Long, Double for 22,
        // and nullable String for 25.
        return when (variant) {
            16 -> {
                E3_2.b.get() as G3_2
                G3_2.d.a() as Boolean
            }
            17 -> {
                z3_2.b.get() as B3_2
                B3_2.a.a() as Boolean
            }
            // The Long flag is narrowed with toInt, so out-of-range values wrap.
            18 -> {
                m3_2.b.get() as o3_2
                (o3_2.R.a() as Long).toInt()
            }
            19 -> {
                n3_2.b.get() as p3_2
                p3_2.a.a() as Boolean
            }
            20 -> {
                m3_2.b.get() as o3_2
                o3_2.H.a() as Long
            }
            21 -> {
                m3_2.b.get() as o3_2
                o3_2.t.a() as Long
            }
            22 -> {
                i4_2.b.get() as k4
                k4.b.a() as Double
            }
            23 -> {
                m3_2.b.get() as o3_2
                (o3_2.c.a() as Long).toInt()
            }
            24 -> {
                m3_2.b.get() as o3_2
                o3_2.h.a() as Long
            }
            25 -> {
                m3_2.b.get() as o3_2
                o3_2.C.a() as String?
            }
            26 -> {
                N4_2.b.get() as P4_2
                P4_2.a.a() as Boolean
            }
            27 -> {
                A4_2.b.get() as C4_2
                C4_2.b.a() as Boolean
            }
            28 -> {
                v4.b.get() as x4_2
                x4_2.a.a() as Boolean
            }
            else -> {
                c4_2.b.get() as e4_2
                e4_2.b.a() as Boolean
            }
        }
    }
}
