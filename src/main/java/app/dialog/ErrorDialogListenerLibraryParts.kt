package app.dialog

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.text.Editable
import android.util.Log
import android.view.Surface
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import callbacks.CaptureResultCallback
import camera.CameraController
import camera.CameraRuntime
import camera.CaptureCallbacks
import camera.FutureCanceller
import app.camera.AeCaptureCallback
import camera2.Camera2Event
import app.camera.CameraCaptureState
import camera2.CaptureSessionBase
import cameracore.CameraEvent
import cameracore.CameraEventHandler
import cameracore.CaptureRequestConfig
import cameracore.DeferrableSurface
import cameracore.SurfaceClosed
import camerainit.InitRunnable
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.tasks.Task
import components.Component
import components.ComponentFactory
import concurrent.Completer
import concurrent.ImageReaderCallback
import coroutinefutures.CompletionHandler
import coroutines.CoroutineJob
import coroutines.ResultHolder
import dialogs.DialogInterface2 as AppDialog
import dialogs.DialogClickListener
import dialogs.DialogWhich
import dialogs.InputCallback
import executors.ComponentFactoryHolder
import futures.BindingCallback
import futures.ImmediateTask
import futures.TaskBuilder
import futures.TaskHandle
import kotlin.jvm.internal.Ref
import app.tasks2.ExecutableFuture
import listeners.Registration
import listeners.TaskListener
import logging.DebugLog
import maps.KeyedMap
import metering.ErrorListener
import metrics.MessageStatus
import network.NetworkUtils
import persistence.CompletionListener
import persistence.EventMeta
import persistence.MessageRepository
import persistence.StoredEvent
import preview.SurfaceResultCallback
import preview.TexturePreview
import priorities.EventPriority
import provider.CameraProviderState
import station.request.StationParams
import scheduling.MessageRepositoryHolder
import app.tasks3.MultiplexCallbackLibraryParts
import stations.StationScanFragment
import synchronization.SessionStateCallback
import tasks.ListenerCallback
import tasks.TaskContinuation
import versions.VersionInfo

/**
 * Library branches moved out of ErrorDialogListener (CameraX, datatransport event store, Firebase components
 * and messaging). Shared implementation of several unrelated callbacks; [kind] selects which behaviour a method runs.
 */
class ErrorDialogListenerLibraryParts(val kind: Int, val target: Any?, val argument: Any?) :
    ListenerCallback,
    TaskContinuation, ComponentFactory, ImageReaderCallback, TaskListener, SessionStateCallback,
    CompletionListener, BindingCallback, CameraEventHandler {

    private fun initializeCameraX(completer: Completer): Any {
        val provider = this.target as CameraProviderState
        val runtime = this.argument as CameraRuntime
        // The chain is built under provider.lock, so initialization always follows
        // provider.initFuture.
        synchronized(provider.lock) {
            val chain = TaskHandle.from(provider.initFuture)
            val function = InitializeFunction(runtime, 11)
            val executor = ComponentFactoryHolder.directExecutor()
            TaskBuilder.addCallback(
                TaskBuilder.transformAsync(chain, function, executor),
                J1_2(14, completer, runtime),
                ComponentFactoryHolder.directExecutor()
            )
            // The returned string labels the operation, and the completer is completed by the J1_2
            // callback.
            return "ProcessCameraProvider-initializeCameraX"
        }
    }

    override fun execute(): Any? {
        when (kind) {
            13 -> {
                val repository = (this.target as MessageRepositoryHolder).repository as MessageRepository
                val ids = this.argument as Iterable<*>
                // An empty id collection issues no DELETE statement.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in ${MessageRepository.toIdList(ids)}"
                    repository.getDatabase().compileStatement(sql).execute()
                }
                return null
            }

            else -> {
                val holder = this.target as MessageRepositoryHolder
                for (entry in (this.argument as Map<*, *>).entries) {
                    // Each map entry is one dropped count keyed by its string key. The Int value
                    // is widened to Long for recordDropped.
                    val count = (entry.value as Int).toLong()
                    val reason = MessageStatus.INVALID_PAYLOD
                    val key = entry.key as String
                    (holder.metricsRepository as MessageRepository).recordDropped(count, reason, key)
                }
                return null
            }
        }
    }

    override fun apply(o: Any?): ExecutableFuture {
        val surfaces = o as List<Any?>
        val session = this.target as CaptureSessionBase
        DebugLog.debug("SyncCaptureSessionBase", "[$session] getSurface...done")
        val result: ImmediateTask
        // Null is checked before emptiness, so one closed surface is reported as SurfaceClosed
        // even when others are present. The index of the first null also picks its
        // DeferrableSurface from argument, so both lists must be in the same order.
        if (surfaces.contains(null)) {
            val index = surfaces.indexOf(null)
            val surface = (argument as List<*>)[index] as DeferrableSurface
            val closed = SurfaceClosed("Surface closed", surface)
            result = ImmediateTask(closed, 1)
        } else if (surfaces.isEmpty()) {
            val error = IllegalArgumentException("Unable to open capture session without surfaces")
            result = ImmediateTask(error, 1)
        } else {
            result = TaskBuilder.immediate(surfaces)
        }
        return result
    }

    override fun registerWith(registration: Registration) {
        (this.target as TaskListener).registerWith(registration)
        (this.argument as TaskListener).registerWith(registration)
    }


    override fun resolve(container: ComponentContainer): Any? {
        when (kind) {
            2 -> {
                val context = container.get(Context::class.java) as Context
                val version = (this.argument as PostMethodLibraryParts).extract(context)
                // The version comes from argument, extracted with the Context taken from the
                // container.
                return VersionInfo(this.target as String, version)
            }

            else -> {
                val name = this.target as String
                val component = this.argument as Component
                // endSection runs in finally, so the trace section is closed even when the factory
                // throws.
                try {
                    Trace.beginSection(name)
                    return component.factory.resolve(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    override fun onEvent(event: CameraEvent) {
        val source = this.target as Camera2Event
        (this.argument as CameraEventHandler).onEvent(source)
    }

    override fun startOperation(completer: Completer): Any? {
        when (kind) {
            4 -> {
                val job = this.target as ResultHolder
                val handler = CompletionHandler(0, completer, job)
                (job as CoroutineJob).onCompletion(false, true, handler)
                // The argument is returned as the operation's label.
                return argument
            }

            5 -> return initializeCameraX(completer)

            7 -> {
                val preview = this.target as TexturePreview
                DebugLog.debug("TextureViewImpl", "Surface set on Preview.")
                val request = preview.surfaceRequest
                val executor = ComponentFactoryHolder.directExecutor()
                val callback = SurfaceResultCallback(completer, 1)
                val surface = argument as Surface
                // The direct executor runs the result callback on the thread that delivers the
                // result, and that callback completes the completer.
                request.provideSurface(surface, executor, callback)
                return "provideSurface[request=${preview.surfaceRequest} surface=$surface]"
            }

            16 -> {
                val callback = AeCaptureCallback(completer, 0)
                (argument as CaptureRequestConfig).submit(callback)
                return "submitStillCapture"
            }

            17 -> {
                val state = this.target as CameraCaptureState
                val task = FocusMeteringTask(state, completer, argument as ErrorListener, 9)
                // Focus and metering start on the state's own executor, not the caller's thread.
                state.executor.execute(task)
                return "startFocusAndMetering"
            }

            20 -> {
                val runtime = this.target as CameraRuntime
                val executor = runtime.executor
                // The start time is taken before the runnable is queued, so any measured duration
                // includes the wait on the executor.
                val startTime = SystemClock.elapsedRealtime()
                executor.execute(InitRunnable(runtime, argument as Context, executor, completer, startTime, 1))
                return "CameraX initInternal"
            }

            else -> {
                val controller = this.target as CameraController
                val callbacks = argument as CaptureCallbacks
                // The listener is added before takePicture, so tracker updates from this capture
                // reach the completer.
                controller.requestTracker.addListener(
                    MultiplexCallbackLibraryParts(completer, 16),
                    ComponentFactoryHolder.backgroundExecutor()
                )
                val stateRef = controller.cachedState
                // The null check is repeated inside the lock, so only one thread creates the
                // cached state.
                synchronized(stateRef) {
                    if (controller.cachedState.get() == null) {
                        controller.cachedState.set(controller.createState())
                    }
                }
                val future = controller.takePicture(callbacks)
                // The capture result is delivered on the controller's executor.
                TaskBuilder.addCallback(future, CaptureResultCallback(controller, completer, 21, false), controller.executor)
                val canceller = FutureCanceller(future, 0)
                val executor = ComponentFactoryHolder.directExecutor()
                // Cancels the capture when the completer's future is cancelled.
                val cancellation = completer.future
                // If the completer has no future, cancellation is not forwarded.
                if (cancellation != null) {
                    cancellation.addListener(canceller, executor)
                }
                return "takePictureInternal"
            }
        }
    }

    override fun onComplete(task: Task<*>) {
        (this.target as IntentHandler).handle(this.argument as Intent)
    }

    override fun then(task: Task<*>): Any? {
        val deduplicator = this.target as RequestDeduplicator
        val key = this.argument as String
        // The pending entry is removed under the deduplicator's lock, so a later request with the
        // same key starts a new task. The same task is passed through.
        synchronized(deduplicator) {
            (deduplicator.pending as KeyedMap<String, Any?>).remove(key)
            return task
        }
    }

    override fun applyOnDatabase(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val repository = this.target as MessageRepository
        val config = repository.config
        val batchSize = config.batchSize
        val context = this.argument as EventBuilderFactory
        val events = repository.loadEvents(database, context, batchSize)

        // Fill the remaining batch with events of the other priorities.
        for (priority in EventPriority.values()) {
            // The context's own priority was loaded first, so it is skipped here and not read
            // twice.
            if (priority != context.priority) {
                // Remaining space is recomputed from config.batchSize on each pass. For example, a
                // batch size of 100 with 70 events already loaded leaves 30 for the next priority,
                // and the loop stops once nothing is left.
                val remaining = config.batchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(repository.loadEvents(database, context.withPriority(priority), remaining))
            }
        }

        // Metadata rows are grouped per event id, and each id gets a set that is created on its
        // first row.
        val metadata = HashMap<Long, MutableSet<EventMeta>>()
        val selection = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            selection.append((events[i] as StoredEvent).id)
            if (i < events.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var entries = metadata[eventId]
                if (entries == null) {
                    entries = HashSet()
                    metadata[eventId] = entries
                }
                entries.add(EventMeta(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close()
        }

        // Rebuild each event that has stored metadata with that metadata attached.
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as StoredEvent
            // Events with no metadata rows are returned unchanged.
            if (!metadata.containsKey(event.id)) {
                continue
            }
            val builder = event.event.toBuilder()
            val eventId = event.id
            for (entry in metadata[eventId]!!) {
                builder.addMetadata(entry.name, entry.value)
            }
            val rebuilt = builder.build()
            // The rebuilt event replaces the old one in place, which keeps the list order and each
            // event's id and context.
            iterator.set(StoredEvent(eventId, event.context, rebuilt))
        }
        return events
    }
}
