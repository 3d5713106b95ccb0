package app.runnables

// Branches of DispatchRunnable.run() that are library internals (Firebase Messaging, gms Tasks,
// CameraX, ProfileInstaller, Firebase components, AppCompat, ResourcesCompat, TransportRuntime and the
// bundled liveness engine), cut from the `when (type)` there with their lines kept. Branch 5 binds the
// document-detector camera through CameraX, which is not served; branch 12 names a MovementsFragment
// that is absent and that no caller reaches. Excluded from the build.

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.t_2
import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.profileinstaller.ProfileInstallerInitializer
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import builders.UseCaseBuilder
import callbacks.CallbackAdapter
import callbacks.IntentHandler
import callbacks.ValueSupplier
import camera.CameraController
import camera.CameraListener
import camera.PreviewTouchListener
import cameraprovider.LifecycleCameraProvider
import com.ixritro.facelivenessiproov.output.FaceLivenessResult
import com.ixritro.facelivenessiproov.output.failure.SDKFailure
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CameraStartFailedEvent
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.google.firebase.messaging.FirebaseMessaging
import com.jallelor.sdk.NativeBridge
import com.jallelor.sdk.bridge.for_
import com.jallelor.sdk.cameray.if_
import com.jallelor.sdk.cameray.int_
import com.jallelor.sdk.capture2.byte_
import com.jallelor.sdk.capture2.else_
import completion.TaskHolder
import components.DeferredProvider
import components.LazyProviderSet
import app.capture.DocumentCaptureController
import dialogs.DialogFactory
import events.EventCategory
import failures.DetectionFailure
import futures.ListenableResult
import groups.ValueGroup
import history.PurchaseDetailsFragment
import app.history.PurchaseHistoryFragment
import images.ImageLoader
import injection.ProviderHandler
import injection.ValueProvider
import java.util.Arrays
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import listeners.MessageListener
import logging.Logger
import logtags.LogTags
import movements.MovementsFragment
import options.OutputOptions
import preview.SurfaceViewPreview
import preview.TextureViewPreview
import profiling.AsyncHandlers
import profiling.ProfileWriteTask
import runtime.TransportChannel
import runtime.TransportHub
import sending.ForcedSendTask
import surfaces.SurfaceRequestInfo
import tasks.CompletionSource
import threading.PriorityThreadFactory
import threading.SettableTask
import transport.SendPriority
import usecases.CameraSelection
import usecases.CaptureBuilder
import usecases.CaptureUseCase
import usecases.ViewportSpec

internal fun DispatchRunnable.runLibraryBranch() {
        when (type) {
            2 -> {
                (target as IntentHandler).also { IntentHandler.handle(argument as Intent) }
            }
            // Exceptions thrown while producing the value are routed into the completion source,
            // so waiters always get either a result or an error.
            3 -> {
                (target as FirebaseMessaging).also {
                    try {
                        (argument as CompletionSource<Any?>).setResult(it.a())
                    } catch (ex: java.lang.Exception) {
                        (argument as CompletionSource<Any?>).setException(ex)
                    }
                }
            }
            4 -> {
                (target as ValueSupplier).also {
                    try {
                        (argument as CompletionSource<Any?>).setResult(it.supply())
                    } catch (ex: java.lang.Exception) {
                        (argument as CompletionSource<Any?>).setException(ex)
                    }
                }
            }
            // The camera provider future is read with a blocking get(). A failure there, or a null
            // or illegal argument during setup, is caught and turned into an error result instead
            // of crashing.
            5 -> {
                (target as CameraController).also { pd ->
                    (argument as CameraSelection).also { camSelector ->
                        (pd.listener as CameraListener).also { analyzer ->
                            (pd.previewView as PreviewView).also { previewView ->
                                val error: Throwable = try {
                                    val cameraProvider = (pd.providerFuture as ListenableResult<*>).get() as LifecycleCameraProvider

                                    // Without an attached display, rotation defaults to
                                    // ROTATION_0, so preview and capture still agree on
                                    // orientation.
                                    val rotation =
                                            if (previewView.display != null) previewView.display.rotation else Surface.ROTATION_0

                                    val previewBuilder = UseCaseBuilder(2)
                                    previewBuilder.setRotation(rotation)
                                    val preview = previewBuilder.buildPreview()

                                    val imageCaptureBuilder = CaptureBuilder(1)
                                    imageCaptureBuilder.setCaptureMode()
                                    val resolution = CameraController.resolutionFor((pd.documentDetector as DocumentDetector).o())
                                    imageCaptureBuilder.config.put(OutputOptions.RESOLUTION_OPTION, resolution)
                                    imageCaptureBuilder.setFlashMode()
                                    imageCaptureBuilder.setRotation(rotation)
                                    pd.imageCapture = imageCaptureBuilder.build()

                                    val imageAnalysisBuilder = UseCaseBuilder(1)
                                    imageAnalysisBuilder.keepOnlyLatest()
                                    imageAnalysisBuilder.setOutputFormat()
                                    // Analysis frames are requested at 1080x1920 and only the
                                    // latest frame is kept, so a slow analyzer drops frames
                                    // instead of queueing them.
                                    imageAnalysisBuilder.config.put(OutputOptions.RESOLUTION_OPTION, Size(1080, 1920))
                                    val imageAnalysis = imageAnalysisBuilder.buildAnalysis()
                                    imageAnalysis.setAnalyzer(
                                            pd.executor as ExecutorService,
                                            CallbackAdapter(analyzer, 7))

                                    preview.setSurfaceProvider(previewView.surfaceProvider)

                                    // Viewport matching the preview's size and rotation
                                    val viewport = ViewportSpec().apply {
                                        scaleType = 1
                                        // The viewport ratio comes from the view's current pixel
                                        // size. A zero width or height here gives a degenerate
                                        // ratio, which the IllegalArgumentException handler
                                        // covers.
                                        aspectRatio = Rational(previewView.width, previewView.height)
                                        targetRotation = rotation
                                        layoutDirection = 0
                                    }
                                    val useCases = arrayListOf(
                                            preview,
                                            imageAnalysis,
                                            pd.imageCapture as CaptureUseCase
                                    )
                                    // Binding requires at least one use case. This guard fails
                                    // fast with the given message otherwise.
                                    com.dorlemex.documentdetector.controller.utils.a_2.c(
                                            "UseCase must not be empty.", useCases.isNotEmpty())
                                    val useCaseGroup = ValueGroup(26, viewport, useCases)

                                    pd.camera = cameraProvider.bindToLifecycle(
                                            pd.activity as LifecycleOwner,
                                            camSelector,
                                            useCaseGroup
                                    )
                                    previewView.setOnTouchListener(PreviewTouchListener(pd, 0))
                                    // The return skips the failure reporting below. That reporting
                                    // is reached only when one of the four caught exceptions
                                    // produces an error.
                                    return
                                } catch (e: ExecutionException) {
                                    e
                                } catch (e: InterruptedException) {
                                    e
                                } catch (e: NullPointerException) {
                                    e
                                } catch (ex: IllegalArgumentException) {
                                    ex
                                }

                                // Report the failure and finish the detector with an error result
                                error.printStackTrace()
                                val controller = analyzer as DocumentCaptureController
                                AnalyticsTracker.track(
                                        EventCategory.CAMERA,
                                        CameraStartFailedEvent(error.message, Arrays.toString(error.stackTrace))
                                )
                                val activity = controller.activity
                                val result = DocumentDetectorResult(DetectionFailure(activity.getString(2131951736), 0))
                                // Pending callbacks are removed before release so that no queued
                                // message runs against a released controller. The detector is then
                                // finished with the failure result.
                                controller.handler.removeCallbacksAndMessages(null)
                                controller.release()
                                activity.s0(result, null)
                            }
                        }
                    }
                }
            }
            6 -> {
                (target as TargetHolder).let { ((it.target as PreviewView)).k.h(argument as SurfaceRequestInfo) }
            }
            // Any previous surface is closed before the new request is recorded. If the request
            // cannot be completed with the current surface, the holder is resized to the requested
            // resolution and completion waits for the new surface.
            7 -> {
                (target as SurfaceViewPreview).surfaceCallback.also { callback ->
                    callback.closeSurface()
                    val request = argument as SurfaceRequestInfo
                    callback.surfaceRequest = request
                    val size = request.resolution as Size
                    callback.targetSize = size
                    callback.wasSurfaceProvided = false
                    if (!callback.tryToComplete()) {
                        Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            // The stored request is cleared only when it is the very instance passed in, so a
            // newer request that replaced it is left untouched.
            8 -> {
                (target as TextureViewPreview).also {
                    if (it.surfaceRequest != null && it.surfaceRequest === argument) {
                        it.surfaceRequest = null
                        it.surfaceReleaseFuture = null
                    }
                    // The not-in-use listener fires at most once and is then dropped.
                    if (it.notInUseListener != null) {
                        it.notInUseListener?.onSurfaceNotInUse()
                        it.notInUseListener = null
                    }
                }
            }
            // Profile writing is delayed by 5000 ms plus a random 0 to 999 ms, for example 5000 +
            // 412 = 5412 ms, so it starts after launch work rather than competing with it. From
            // API 28 the handler comes from the async factory on the main looper.
            9 -> {
                (target as ProfileInstallerInitializer).also {
                    val handler =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) AsyncHandlers.create(Looper.getMainLooper()) else {
                                Handler(Looper.getMainLooper())
                            }
                    handler.postDelayed(
                            ProfileWriteTask(argument as Context, 0),
                            5_000 + Random().nextInt(1000.coerceAtLeast(1)).toLong()
                    )
                }
            }
            12 -> {
                (target as MovementsFragment).apply {
                    // The movements list replaces the adapter contents in one submission.
                    val movements = (argument as ArrayList<PurchaseHistory>)
                    movementsAdapter().submitItems(movements)
                }

            }
            // A provider may be supplied only once. The pending handler is taken and cleared under
            // the lock together with the delegate swap, so a handler registered concurrently sees
            // either the old empty state or the new provider, never both.
            13 -> {
                (target as DeferredProvider<Any?>).also { p ->
                    (argument as ValueProvider<Any?>).also { newProvider ->
                        if (p.delegate !== DeferredProvider.EMPTY_PROVIDER) {
                            throw IllegalStateException("provide() can be called only once.")
                        }
                        val callback: ProviderHandler<Any?> = synchronized(p) {
                            val pending = p.pendingHandler
                            p.pendingHandler = null
                            p.delegate = newProvider
                            pending
                        }
                        // The handler runs outside the lock so that its own work cannot deadlock
                        // against other users of the same provider.
                        callback.handle(newProvider)
                    }
                }
            }
            // Until the real set exists, providers are queued unresolved. Once it exists, each new
            // provider is resolved immediately with get() and only its value is stored.
            14 -> {
                (target as LazyProviderSet<Any?>).also {
                    (argument as ValueProvider<Any?>).also { p ->
                        synchronized(it) {
                            val actualSet = it.actualSet
                            if (actualSet == null) {
                                it.providers.add(p)
                            } else {
                                actualSet.add(p.get())
                            }
                        }
                    }
                }
            }
            // Priority and StrictMode policy are applied on the new thread itself before the
            // wrapped runnable runs, since both settings are per thread.
            15 -> {
                (target as PriorityThreadFactory).also {
                    Process.setThreadPriority(it.priority)
                    it.threadPolicy?.let { threadPolicy -> StrictMode.setThreadPolicy(threadPolicy) }
                    (argument as Runnable).run()
                }
            }
            // Any exception from the callable is delivered through the task as an error rather
            // than thrown on this thread.
            16 -> {
                (target as Callable<*>).also { callable ->
                    try {
                        val result = callable.call()
                        ((argument as TaskHolder).task as SettableTask<Any?>).setResult(result)
                    } catch (ex: Exception) {
                        ((argument as TaskHolder).task as SettableTask<Any?>).setError(ex)
                    }
                }
            }
            17 -> {
                (argument as Runnable).also { command ->
                    (target as t_2).also {
                        // The finally block guarantees the follow-up call even when the command
                        // throws.
                        try {
                            command.run()
                        } finally {
                            it.a()
                        }
                    }
                }
            }
            18 -> {
                (target as ResourcesCompat.FontCallback).e(argument as Typeface)
            }
            19 -> {
                NativeBridge.a(
                        target as WebView,
                        argument as for_)
            }
            20 -> {
                (target as if_).let {
                    if_.d(it, argument as SurfaceTexture)
                }
            }
            21 -> {
                (target as if_).let {
                    if_.a(it, argument as Runnable)
                }
            }
            22 -> {
                (target as int_).let {
                    int_.a(it, argument as Runnable)
                }
            }
            23 -> {
                (target as int_).let {
                    int_.b(it, argument as SurfaceTexture)
                }
            }
            24 -> {
                (target as com.jallelor.sdk.char_.int_.for_).let {
                    com.jallelor.sdk.char_.int_.b(it, argument as Exception)
                }
            }
            25 -> {
                com.jallelor.sdk.char_.int_.a((target as com.jallelor.sdk.char_.int_), argument as HandlerThread)
            }
            26 -> {
                byte_.r0(target as byte_, argument as else_)
            }
            // The latch is counted down on every path that does not throw something other than
            // SQLException, so a waiting thread is released even when the upload lookup fails on
            // the database.
            28 -> {
                (target as ForcedSendTask).also {
                    try {
                        val transport = it.transport
                        val priority = SendPriority.HIGHEST
                        // Only a channel transport carries a context that can be re-prioritised.
                        // Any other transport is logged and skipped, and nothing is uploaded.
                        if (transport is TransportChannel) {
                            val context = transport.channelContext.withPriority(priority)
                            TransportHub.getInstance().uploader.upload(context, 1)
                        } else {
                            val tag = LogTags.tagFor("ForcedSender")
                            if (Log.isLoggable(tag, Log.WARN)) {
                                Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                            }
                        }
                    } catch (ignored: SQLException) {
                        // A failed database access does not stop the latch from being released
                    }
                    (argument as CountDownLatch).countDown()
                }
            }
        }
}
