package app.util

import android.content.Context
import android.graphics.Path
import app.core.ValueFactory2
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
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.google.android.gms.dynamite.DynamiteModule
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.tracing.FirebaseTrace
import com.ncorti.slidetoact.SlideToActView

/**
 * Shared implementation of several callbacks; [variant] selects the behaviour of [get].
 */
class ComponentRegistrarAdapter(@JvmField val variant: Int) : ComponentRegistrarProcessor,
    DynamiteModule.VersionPolicy.IVersions, SupportSQLiteOpenHelper.Factory, ValueFactory2,
    SlideToActView.OnSlideResetListener {

    /** The selfie screen's presenter role: the data source it was built with. */
    @JvmField
    var interactor: Any? = null

    /** The screen the presenter role reports to. */
    @JvmField
    var view: Any? = null

    /** The selfie screen's presenter over [interactor]. */
    constructor(interactor: Any?) : this(0) {
        this.interactor = interactor
    }

    fun attachView(view: Any) {
        this.view = view
    }

    // Variant 3 is the payment summary slider's reset listener; a reset needs no action.
    override fun onSlideReset(view: SlideToActView) {
    }

    // IVersions' local version lookup.
    override fun zza(context: Context, name: String): Int {
        return DynamiteModule.getLocalVersion(context, name)
    }

    /**
     * Takes the context, the name, the callback and the no-backup switch from the configuration;
     * only the name may be null.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val useNoBackup = configuration.useNoBackupDirectory
        val name = configuration.name
        val context = configuration.context
        val callback = configuration.callback
        // The framework helper is internal to the library; its factory builds it from these four.
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration(context, name, callback, useNoBackup)
        )
    }

    // IVersions' remote version lookup.
    override fun zzb(context: Context, name: String, flag: Boolean): Int {
        return DynamiteModule.zza(context, name, flag)
    }

    /**
     * Rebuilds every named component with a factory that wraps the original component.
     */
    @Suppress("UNCHECKED_CAST")
    override fun processRegistrar(
        componentRegistrar: ComponentRegistrar,
    ): List<Component<*>> {
        // The output keeps the registrar's order and size, one entry per component.
        return componentRegistrar.components.map { component: Component<*> ->
            val name = component.name
                ?: return@map component
            // Each creation runs inside a trace section named after the component.
            val factory = ComponentFactory<Any?> { container ->
                FirebaseTrace.pushTrace(name)
                try {
                    (component as Component<Any?>).factory.create(container)
                } finally {
                    FirebaseTrace.popTrace()
                }
            }
            // Every attribute except the factory is copied, so only instance creation changes.
            (component as Component<Any?>).withFactory(factory)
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
