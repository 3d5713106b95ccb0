package app.ui.wrapper

import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity

import barcode.ChecksumFailure

import cameracore.ConfigDefaults
import cameracore.GuardedLock
import cameracore.ImageAvailableListener
import cameracore.ImageReaderSource
import cameracore.OptionBundle
import cameracore.OptionKey
import cameracore.OptionPriority
import cameracore.OptionSet
import cameracore.ReadableOptions

import capturecompat.CaptureSessionApi28
import capturecompat.HandlerWrapper

import clock.ClockSource
import clock.Clocks

import com.dorlemex.documentdetector.controller.utils.a_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.core.CalendarItemStyle
import app.core.ValueFactory

import datastore.Store
import store.Transformer

import di.ComponentFactory

import emoji.TextViewHelper

import extensions.ContextExtensions

import futures.ResultCallback

import galois.DecodeFailureException
import galois.GaloisField

import imaging.ClosableResource
import imaging.ImageReaderProcessor

import inject.InstanceProvider

import java.io.IOException
import java.io.InputStream
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Executor

import kotlin.coroutines.Continuation

import kotlinx.coroutines.flow.Flow

import listeners.OptionVisitor

import org.json.JSONObject

import prefs.UpdateDataAction

import provision.ValueSupplier

import reedsolomon.ErrorCorrectionDecoder

import scheduling.DelayConfig
import scheduling.DelaySchedule
import scheduling.JobFlag
import scheduling.TaskRunnable

import session.CaptureSessionImpl

import sessioncompat.CaptureSessionBase

import sheet.InsetsCallback
import sheet.SheetDialog

import time.TimeProvider

import transport.PriorityLevel

/**
 * Library branches moved out of TaggedWrapper (CameraX options, ZXing MaxiCode Reed-Solomon, datatransport
 * scheduling, Crashlytics settings, DataStore wrapper, Material sheet insets). Multi-purpose adapter; [kind] selects what the wrapped [target] is and how the callbacks treat it.
 */
class TaggedWrapperLibraryParts : ComponentFactory, ValueSupplier, OnApplyWindowInsetsListener, ResultCallback, Store, ImageAvailableListener, ReadableOptions {

    val kind: Int
    val target: Any?


    constructor(kind: Int) {
        this.kind = kind
        // Kind 3 wraps the shared clock and kind 15 a lock guarding a fresh private monitor; every
        // other kind, including 0, gets a Reed-Solomon decoder over the default field with 28 as
        // its second argument.
        if (kind == 3) {
            val instance = Clocks.instance
            this.target = instance
        } else if (kind == 15) {
            val lock = Any()
            this.target = GuardedLock(lock)
        } else {
            this.target = ErrorCorrectionDecoder(GaloisField.defaultField, 28)
        }
    }

    constructor(session: CameraCaptureSession, handler: Handler) {
        this.kind = 8
        // From API 28 the session is wrapped without the handler; older levels route callbacks
        // through a HandlerWrapper around it.
        this.target = if (Build.VERSION.SDK_INT >= 28) {
            CaptureSessionApi28(session, null)
        } else {
            CaptureSessionBase(session, HandlerWrapper(handler))
        }
    }

    constructor(view: TextView) {
        this.kind = 11
        // Fails fast on a null view before the helper is built, so a kind-11 wrapper never holds a
        // helper without a view.
        a_2.g(view, "textView cannot be null")
        this.target = TextViewHelper(view)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(delegate: Transformer) {
        this.kind = 9
        this.target = delegate
    }

    override fun retrieveOptionOrDefault(
        key: OptionKey,
        defaultValue: Any?,
    ): Any? {
        return ConfigDefaults.retrieveOptionOrDefault(this, key, defaultValue)
    }

    override fun getPriorities(
        key: OptionKey,
    ): Set<*> {
        return ConfigDefaults.getPriorities(this, key)
    }

    override fun getOptionPriority(
        capabilityKey: OptionKey,
    ): OptionPriority {
        return ConfigDefaults.getOptionPriority(this, capabilityKey)
    }

    override fun onSuccess(
        result: Any?,
    ) {
        // Both branches return, so success is ignored for every kind.
        when (this.kind) {
            7 -> return
            else -> return
        }
    }

    override fun updateData(
        function: Function2<*, *, *>,
        continuation: Continuation<*>,
    ): Any? {
        val transform = UpdateDataAction(function, null)
        return (this.target as Store).updateData(transform, continuation)
    }

    override fun getData(): Flow<*> {
        return (this.target as Store).getData()
    }

    override fun onImageAvailable(source: ImageReaderSource) {
        var listener: ImageAvailableListener? = null
        var executor: Executor? = null
        // The listener and executor are read and the pending state reset under the processor's
        // lock, but the listener is invoked only after the lock is released, so a listener that
        // re-enters the processor cannot deadlock on it.
        synchronized((this.target as ImageReaderProcessor).lock) {
            val processor = this.target as ImageReaderProcessor
            listener = processor.listener
            executor = processor.executor
            processor.pendingState.reset()
            (this.target as ImageReaderProcessor).setupCallbacks()
        }
        val availableListener = listener
        val callbackExecutor = executor
        // No listener means the image event is dropped; without an executor the listener runs on
        // the calling thread.
        if (availableListener != null) {
            if (callbackExecutor != null) {
                callbackExecutor.execute(TaskRunnable(19, this, availableListener))
            } else {
                availableListener.onImageAvailable(this.target as ImageReaderProcessor)
            }
        }
    }

    override fun get(): Any {
        // A null clock is not rejected here; it only fails later, after the three priority entries
        // are built.
        val clock = (this.target as InstanceProvider).get() as ClockSource?
        val map: HashMap<Any, Any> = HashMap()
        val defaultPriority = PriorityLevel.DEFAULT
        val set = Collections.emptySet<Any>()
        if (set == null) {
            throw NullPointerException("Null flags")
        } else {
            // Default priority: 30000 ms (30 s) first delay, 86400000 ms (24 h) cap, no flags.
            map[defaultPriority] = DelayConfig(
                30000L,
                86400000L,
                set
            )
        }
        val highestPriority = PriorityLevel.HIGHEST
        val set3 = Collections.emptySet<Any>()
        if (set3 == null) {
            throw NullPointerException("Null flags")
        } else {
            // Highest priority retries after 1 s with the same 24 h cap.
            map[highestPriority] = DelayConfig(
                1000L,
                86400000L,
                set3
            )
        }
        val veryLowPriority = PriorityLevel.VERY_LOW
        val set4 = Collections.emptySet<Any>()
        if (set4 == null) {
            throw NullPointerException("Null flags")
        } else {
            val flags = arrayOf(JobFlag.DEVICE_IDLE)
            val set2 = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
            if (set2 == null) {
                throw NullPointerException("Null flags")
            } else {
                // Very low priority waits a full 24 h and additionally requires the device to be
                // idle.
                map[veryLowPriority] = DelayConfig(86400000L, 86400000L, set2)
                if (clock == null) {
                    throw NullPointerException("missing required property: clock")
                } else if (map.keys.size < PriorityLevel.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                } else {
                    HashMap<Any, Any>()
                    return DelaySchedule(clock, map)
                }
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val sheetDialog = this.target as SheetDialog
        val previous = sheetDialog.insetsCallback
        // The previous callback is removed first so that repeated inset passes leave at most one
        // of these callbacks registered on the behavior.
        if (previous != null) {
            sheetDialog.behavior.W.remove(previous)
        }

        if (insets != null) {
            val created = InsetsCallback(sheetDialog.sheetContainer, insets)
            sheetDialog.insetsCallback = created
            created.setWindow(sheetDialog.window)
            val behavior: BottomSheetBehavior<*> = sheetDialog.behavior
            val callback = sheetDialog.insetsCallback
            val list = behavior.W
            // Guards against adding the same callback twice.
            if (!list.contains(callback)) {
                list.add(callback)
            }
        }
        return insets
    }

    override fun containsOption(
        key: OptionKey,
    ): Boolean {
        return ConfigDefaults.containsOption(this, key)
    }

    override fun getConfig(): OptionSet {
        return OptionBundle.EMPTY
    }

    @Throws(ChecksumFailure::class)
    fun correctErrors(
        input: Int,
        output: Int,
        channel: Int,
        size: Int,
        buffer: ByteArray,
    ) {
        // Collects the codewords of the selected interleave (or all of them), corrects them and writes them back.
        val count = output + channel
        // size 0 corrects the whole block; size 1 or 2 selects the even or odd bytes as one
        // interleave, which halves the codeword and EC counts. Example: output 10, channel 6, size
        // 2 gives 8 codewords taken from odd indexes 1, 3, …, 15, with 3 EC symbols.
        val divisor: Int = if (size == 0) 1 else 2
        val codewords = IntArray(count / divisor)
        var position = 0
        for (index in 0 until count) {
            // Bytes are masked to 0..255 because Kotlin bytes are signed.
            if (size == 0 || index % 2 == size - 1) {
                codewords[index / divisor] = buffer[index + input].toInt() and 0xff
            }
        }
        // A decoder failure is rethrown as the shared ChecksumFailure, which the caller sees as
        // the declared exception.
        try {
            (this.target as ErrorCorrectionDecoder).decode(codewords, channel / divisor)
        } catch (e: DecodeFailureException) {
            throw ChecksumFailure.instance()
        }
        // Only the first output bytes, the data part, are written back; corrected EC bytes stay
        // only in the local array.
        while (position < output) {
            if (size == 0 || position % 2 == size - 1) {
                buffer[position + input] = codewords[position / divisor].toByte()
            }
            position++
        }
    }

    override fun retrieveOption(capabilityKey: OptionKey): Any? {
        return ConfigDefaults.retrieveOption(this, capabilityKey)
    }

    override fun onFailure(
        t: Throwable,
    ) {
        when (this.kind) {
            7 -> {
                val session = this.target as CaptureSessionImpl
                session.finishClose()
                val registry = session.registry
                // Sessions ahead of this one in the snapshot are finished too; the loop stops at
                // this session, so later sessions are untouched.
                val list = registry.snapshotSessions() as ArrayList<CaptureSessionImpl>
                for (other in list) {
                    if (other === session) {
                        break
                    }
                    other.finishClose()
                }
                synchronized(registry.lock) {
                    (registry.closingSessions as LinkedHashSet<Any?>).remove(session)
                }
            }
            else -> (this.target as ClosableResource).close()
        }
    }

    fun parseSettings(jsonObject: JSONObject): SettingsData {
        val version = jsonObject.getInt("settings_version")
        val transform: SettingsTransform = (
                if (version != 3) {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
                        null,
                    )
                    CalendarItemStyle(4)
                } else {
                    ValueFactory(4)
                }
                )
        return transform.buildFromJson(this.target as TimeProvider, jsonObject)
    }

    override fun retrieveOptionWithPriority(
        key: OptionKey,
        priority: OptionPriority,
    ): Any? {
        return ConfigDefaults.retrieveOptionWithPriority(this, key, priority)
    }

    override fun listOptions(): Set<*> {
        return ConfigDefaults.listOptions(this)
    }

    override fun findOptions(visitor: OptionVisitor) {
        ConfigDefaults.findOptions(this, visitor)
    }

}
