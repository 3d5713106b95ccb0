package app.core

// Roles of PlaceSelectionHandler that are library internals (Gson's object constructor, Material's
// window-insets padding, Emoji2's span handler, a Firebase executor factory, the measurement
// flags), cut from that class with their lines kept. Excluded from the build.

import android.text.Spannable
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.base.BaseActivity
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import com.google.gson.internal.ObjectConstructor
import callbacks.ViewCallback
import executor.ExecutorHolder
import results.ResultCallback
import savedstate.InsetsListener
import savedstate.InsetsState
import java.util.concurrent.Executors

class PlaceSelectionHandlerLibraryParts(@JvmField val mode: Int) : ValueFactory2, ObjectConstructor<Any>, ViewCallback, InsetsListener, ResultCallback {
    override fun construct(): Any {
        return ArrayList<Any>()
    }

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
        state: InsetsState
    ): WindowInsetsCompat {
        // The bottom inset is added to whatever padding `state` already holds rather than
        // replacing it.
        state.bottom += insets.h()
        val rtl = ViewCompat.w(view) == 1
        val systemInsetStart = insets.i()
        val systemInsetEnd = insets.j()
        // When `rtl` is true, the start and end values swap, so `left` gets the end inset and
        // `right` gets the start inset.
        state.left += if (rtl) systemInsetEnd else systemInsetStart
        state.right += if (rtl) systemInsetStart else systemInsetEnd

        // Padding is rebuilt from the accumulated state on every call. The insets are returned
        // unconsumed so later listeners still see them.
        ViewCompat.w0(view, state.left, state.top, state.right, state.bottom)
        return insets
    }

    override fun handleSpannable(spannable: Spannable?): Boolean {
        return false
    }

    override fun get(): Any {
        // Each call creates a new single-thread executor. Callers get a separate worker thread per
        // call, not a shared one.
        return ExecutorHolder(Executors.newSingleThreadExecutor(), 3)
    }

    override fun getFlagValue(): Any {
        // Mode 0 reads one pair of flag sources and any other mode reads the other. Both results
        // are cast to Boolean, so a non-Boolean value throws ClassCastException.
        return when (mode) {
            0 -> {
                o4_2.b.get()
                q4_2.c.a() as Boolean
            }
            else -> {
                E3_2.b.get()
                G3_2.a.a() as Boolean
            }
        }
    }

}
