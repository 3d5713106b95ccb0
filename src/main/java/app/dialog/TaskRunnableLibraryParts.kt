package app.dialog

// Kinds of TaskRunnable.run() that are library internals (Firebase Messaging intent delivery, Retrofit
// callback delivery, gms Tasks continuations, the bundled liveness engine's codec, CameraX session
// callbacks and focus/metering, Emoji2 font loading, CameraX LiveData observer swap), cut from the
// `when (this.kind)` there with their lines kept, together with the kind-4 constructor. Excluded from the build.

import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.media.MediaCodec
import android.os.Handler
import android.os.HandlerThread
import android.support.v4.media.session.a_2
import android.util.ArrayMap
import android.util.Rational
import android.view.Surface
import androidx.lifecycle.MutableLiveData
import app.camera.AfStateCaptureMatcher
import app.camera.CameraCaptureState
import app.camera.CameraRetryTask
import app.camera.CameraSession
import app.camera.CropRegionProvider
import app.capture.ResourceTracker
import app.compat.MarkerIconFactory
import app.core.CallbackRunner
import app.core.ValueObserver
import app.emoji.EmojiLoader
import app.emoji.FontLoader
import app.emoji.LoadCallback
import app.fonts.EmojiConfigLoader
import app.futures.Completer
import app.listeners.TaskListener
import app.metering.ErrorListener
import app.network.ApiCall
import app.network.ApiCallback
import app.network.ApiResponse
import app.session.SessionCallbacks
import app.session.SessionStateCallback
import app.state.StateHolder
import app.tasks.TaskSource
import app.work.DefaultBlock
import com.google.android.gms.internal.measurement.J1_2
import com.google.android.gms.tasks.Task
import com.jallelor.sdk.codec.int_
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

// Runs one of several deferred actions; [kind] selects which one and how the three values are read.
class TaskRunnableLibraryParts : Runnable {
	val kind: Int
	val first: Any?
	val second: Any?
	val third: Any?

	constructor(ref: Ref.ObjectRef<*>, lock: CountDownLatch) {
		// This constructor always sets kind 4 and fills the function slot with
		// DefaultBlock.instance, so run() invokes that shared block rather than a function
		// supplied by the caller.
		this.kind = 4
		this.first = ref
		this.second = DefaultBlock.instance
		this.third = lock
	}

	constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
	}

	override fun run() {
		when (this.kind) {
			0 -> {
				val processor = this.first as IntentProcessor
				val intent = this.second as Intent?
				val replyLatch = this.third as TaskSource<*>
				try {
					processor.processIntent(intent)
					return
				} finally {
					// The finally block completes the TaskSource with null even when processIntent
					// throws, so anyone waiting on its task is released either way. The exception
					// still propagates out of run().
					replyLatch.setResult(null)
				}
			}
			1 -> {
				val call2 = this.first as J1_2
				val call = call2.c as ApiCall
				val lock: ApiCallback
				// Cancellation is checked at delivery time. A call cancelled after its response
				// arrived reports IOException("Canceled") to onFailure, and the response is
				// dropped.
				if (call.delegate.isCanceled()) {
					lock = this.second as ApiCallback
					val exception: Throwable = IOException("Canceled")
					lock.onFailure(call, exception)
				} else {
					lock = this.second as ApiCallback
					val response = this.third as ApiResponse?
					lock.onResponse(call, response)
				}
			}
			2 -> {
				val call2 = this.first as J1_2
				val call: ApiCall = call2.c as ApiCall
				val exc: ApiCallback = this.second as ApiCallback
				val e: Throwable? = this.third as Throwable?
				exc.onFailure(call, e)
			}
			4 -> {
				val ref = this.first as Ref.ObjectRef<Any?>

				// Execute the given function
				val func = this.second as Function0<*>
				// Assign result to the Ref
				ref.element = func.invoke()
				// Release the CountDownLatch
				val countDownLatch = this.third as CountDownLatch
				// countDown is reached only after the result is stored in ref.element, so a thread
				// awaiting the latch sees the finished value. If invoke throws, the latch is not
				// counted down.
				countDownLatch.countDown()
			}
			5 -> {
				val callable = this.first as Callable<*>
				val label = this.second as Executor?
				val inner = this.third as TaskSource<*>
				// Anything thrown by call(), including a failed cast to Task, is routed to
				// inner.setException instead of escaping run().
				try {
					(callable.call() as Task<*>).d(label, TaskListener(2, inner))
				} catch (e: Exception) {
					inner.setException(e)
				}
			}
			6 -> {
				val thr = this.third as HandlerThread?
				val handler = this.second as Handler?
				val s = this.first as int_?
				int_.d(s, handler, thr)
			}
			7 -> {
				val out = this.second as ByteArray?
				val bufferInfo = this.third as MediaCodec.BufferInfo?
				val forSource = this.first as int_.for_?
				int_.c(forSource, out, bufferInfo)
			}
			8 -> {
				val session = this.first as CameraSession
				val resTracker: ResourceTracker = session.callbackSet
				val ex = this.second as Executor?
				val callback = this.third as CallbackRunner?
				(resTracker.callbacks as HashSet<Any?>).add(callback)
				(resTracker.executors as ArrayMap<Any?, Any?>).put(callback, ex)
			}
			9 -> {
				val cas = first as CameraCaptureState
				val completer = second as Completer<*>
				val config = third as ErrorListener
				// On an inactive camera, the completer fails at once and no focus state is
				// touched.
				if (!cas.active) {
					completer.setException(Initializer("Camera is not active."))
				} else {
					val cropRect: Rect = (cas.control.zoom.impl as CropRegionProvider).getCropRegion()
					// With no preview aspect ratio, the crop region's own shape is used. For
					// example, a 4000x3000 crop gives the ratio 4000:3000.
					val fallbackAspectRatio: Rational =
						cas.previewAspectRatio ?: (cas.control.zoom.impl as CropRegionProvider).getCropRegion().let {
							Rational(it.width(), it.height())
						}
					val afPoints3: List<MeteringRectangle?> = cas.getMeteringRectangles(
						config.afPoints as List<*>,
						cas.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int? ?: 0,
						fallbackAspectRatio,
						cropRect,
						1
					)
					val aePoints3: List<MeteringRectangle?> = cas.getMeteringRectangles(
						config.aePoints as List<*>,
						cas.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int? ?: 0,
						fallbackAspectRatio,
						cropRect,
						2
					)
					val awbPoints3: List<MeteringRectangle?> = cas.getMeteringRectangles(
						config.awbPoints as List<*>,
						cas.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int? ?: 0,
						fallbackAspectRatio,
						cropRect,
						4
					)
					// At least one of AF, AE or AWB must yield rectangles. Otherwise the completer
					// gets IllegalArgumentException and the previous request's state is left as it
					// was.
					if (afPoints3.isNotEmpty() || aePoints3.isNotEmpty() || awbPoints3.isNotEmpty()) {
						(cas.control.sessionCallbacks.callbacks as HashSet<Any?>).remove(cas.focusMatcher)
						val focusCompleter = cas.focusCompleter
						if (focusCompleter != null) {
							focusCompleter.setException(Initializer("Cancelled by another startFocusAndMetering()"))
							cas.focusCompleter = null
						}
						(cas.control.sessionCallbacks.callbacks as HashSet<Any?>).remove(cas.modeMatcher)
						val cancelCompleter = cas.cancelCompleter
						if (cancelCompleter != null) {
							cancelCompleter.setException(Initializer("Cancelled by another startFocusAndMetering()"))
							cas.cancelCompleter = null
						}
						val timeoutFuture = cas.timeoutFuture
						if (timeoutFuture != null) {
							timeoutFuture.cancel(true)
							cas.timeoutFuture = null
						}
						cas.focusCompleter = completer
						val afRectangles: Array<MeteringRectangle?> =
							afPoints3.toTypedArray<MeteringRectangle?>()
						val aeRectangles: Array<MeteringRectangle?> =
							aePoints3.toTypedArray<MeteringRectangle?>()
						val awbRectangles: Array<MeteringRectangle?> =
							awbPoints3.toTypedArray<MeteringRectangle?>()
						(cas.control.sessionCallbacks.callbacks as HashSet<Any?>).remove(cas.focusMatcher)
						val pendingFuture = cas.timeoutFuture
						if (pendingFuture != null) {
							pendingFuture.cancel(true)
							cas.timeoutFuture = null
						}
						cas.afRects = afRectangles
						cas.aeRects = aeRectangles
						cas.awbRects = awbRectangles
						val timeStampToReset: Long
						if (afRectangles.isNotEmpty()) {
							cas.afInProgress = true
							cas.focusCompleted = false
							cas.focusSuccessful = false
							timeStampToReset = cas.control.getSessionTimestamp()
							cas.triggerAf(true)
						} else {
							// With no AF rectangles, focus counts as completed but not successful,
							// and no AF trigger is sent.
							cas.afInProgress = false
							cas.focusCompleted = true
							cas.focusSuccessful = false
							timeStampToReset = cas.control.getSessionTimestamp()
						}
						cas.attemptCount = 0
						val afConverged: Boolean = cas.control.resolveAfMode(1) == 1
						cas.focusMatcher = AfStateCaptureMatcher(cas, afConverged, timeStampToReset)
						cas.control.addCaptureCallback(cas.focusMatcher)
						// autoCancelDuration is in milliseconds. Zero or less schedules no
						// timeout.
						if (config.autoCancelDuration > 0) {
							// The ticket is bumped before scheduling, and the new value is handed
							// to the CameraRetryTask.
							val nextTicket: Long = cas.focusTicket + 1
							cas.focusTicket = nextTicket
							val future: Future<*> = cas.scheduler.schedule(
								CameraRetryTask(
									0,
									nextTicket,
									cas
								),
								config.autoCancelDuration,
								TimeUnit.MILLISECONDS
							)
							cas.timeoutFuture = future
						}
					} else {
						completer.setException(
							IllegalArgumentException(
								"None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
							)
						)
					}
				}
			}
			10 -> {
				val sc = this.first as SessionStateCallback
				val cs = this.second as CameraCaptureSession?
				val surf = this.third as Surface?
				SessionCallbacks.onSurfacePrepared(sc.callback, cs, surf)
			}
			11 -> {
				val emojiCompatObj = this.first as EmojiConfigLoader
				val cb = this.second as a_2
				val exec = this.third as ThreadPoolExecutor

				try {
					val config =
						MarkerIconFactory.createEmojiConfig(emojiCompatObj.context)
							?: throw RuntimeException("EmojiCompat font provider not available on this device.")
					val fontLoader = config.b as FontLoader
					// The executor is swapped while holding fontLoader.lock, so code synchronizing
					// on that lock sees either the old or the new value.
					synchronized(fontLoader.lock) {
						fontLoader.executor = exec
					}
					(config.b as EmojiLoader).load(
						LoadCallback(
							cb,
							exec
						)
					)
				} catch (err: Throwable) {
					cb.s(err)
					// On any failure, the callback is told and the executor is shut down.
					exec.shutdown()
				}
			}
			else -> {
				val liveData = (this.first as StateHolder).data as MutableLiveData<Any?>
				val previousObserver = this.second as ValueObserver?
				if (previousObserver != null) {
					// The previous observer, if any, is detached before the new one is attached.
					liveData.j(previousObserver)
				}
				liveData.f(this.third as ValueObserver?)
			}
		}
	}
}
