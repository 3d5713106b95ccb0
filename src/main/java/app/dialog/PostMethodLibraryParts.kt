package app.dialog

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.util.Size
import android.view.Surface
import app.components.ComponentFactory
import app.logging.LogSink
import app.maps.BitmapDescriptorsLibraryParts
import app.maps.ViewModelProviderHelper
import app.measurement.ServerEvent
import app.notify.Event
import app.notify.EventHandler
import app.payload.EventPayload
import app.platform.ContextValueProvider
import app.results.ResultListener
import app.server.ServerEventHandler
import app.surface.SurfaceCleanup
import app.tasks.TaskContinuation
import app.transition.ListenerNotifier
import app.transition.TransitionCallback
import app.transition.TransitionEffect
import app.delegate.DelegatingHolder
import app.versions.VersionEntry
import app.versions.VersionPublisher
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

// Library branches moved out of PostMethod (datatransport encoder, transition listeners, Firebase components and
// library versions, FirebaseMessaging, CameraX surface).
// Shared implementation of several small callbacks; [kind] selects the behaviour.
class PostMethodLibraryParts : TaskContinuation, LogSink, ResultListener,
	ServerEventHandler, ComponentFactory,
	ContextValueProvider, EventHandler, ListenerNotifier {
	val kind: Int

	constructor(kind: Int) {
		this.kind = kind
	}
	/**
	 * This ignores kind. An IOException is swallowed, and the bytes written so far are returned,
	 * which may be partial or empty.
	 */
	override fun apply(rawEvent: Any?): Any {
		val encoder: ViewModelProviderHelper = EncoderHolder.encoder
		val payload = rawEvent as EventPayload

		val out = ByteArrayOutputStream()
		return try {
			encoder.encode(payload, out)
			out.toByteArray()
		} catch (e: IOException) {
			out.toByteArray()
		}
	}

	override fun dispatch(
		void: TransitionCallback,
		v1: TransitionEffect
	) {
		when (this.kind) {
			21 -> {
				void.onStart(v1)
			}

			22 -> {
				void.onEnd(v1)
			}

			23 -> {
				void.onCancel(v1)
			}

			24 -> {
				void.onPause()
			}

			else -> {
				// Any kind other than 21 to 24 resumes.
				void.onResume()
			}
		}
	}
	override fun handleEvent(b: Event) {
	}

	fun getEnvironmentTag(context: Context): String {
		// Kind 14 gives the target SDK, 15 the min SDK, 16 the device type, and any other kind the
		// installer package. "" stands for unknown.
		if (this.kind != 14) {
			if (this.kind != 15) {
				if (this.kind == 16) {
					val isTv = Build.VERSION.SDK_INT
					// Features are checked in order, so a device reporting several gets the first
					// match.
					if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
						return "tv"
					}
					if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
						return "watch"
					}
					if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
						return "auto"
					}
					// The embedded feature is only checked from API 26.
					if (isTv >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
						return "embedded"
					}

					return ""
				} else {
					val packageName = context.packageManager
						.getInstallerPackageName(context.packageName)
					return if (packageName != null) FirebaseCommonRegistrar.a(packageName) else ""
				}
			} else {
				val appInfo = context.applicationInfo
				// ApplicationInfo.minSdkVersion exists only from API 24, so older devices get "".
				return if (appInfo != null && Build.VERSION.SDK_INT >= 24) appInfo.minSdkVersion
					.toString() else ""
			}
		} else {
			val appInfo = context.applicationInfo
			return if (appInfo != null) appInfo.targetSdkVersion.toString() else ""
		}
	}

	override fun then(p0: Task<*>): Any {
		// The task is never inspected. Kind 0 yields 403 and every other kind yields -1.
		if (this.kind != 0) {
			return -1
		}

		return 403

	}

	override fun createComponent(
	    componentContainer: DependencyContainer
	): Any? {
		return when (this.kind) {
			5 -> {
				val versions = componentContainer.getAll(VersionEntry::class.java)
				var holder = DelegatingHolder.instance
				if (holder == null) {
					synchronized(DelegatingHolder::class.java) {
						// Re-reading inside the lock means only one racing thread creates the
						// holder.
						holder = DelegatingHolder.instance
						if (holder == null) {
							holder = DelegatingHolder()
							DelegatingHolder.instance = holder
						}
					}
				}
				VersionPublisher(versions, holder)
			}

			6 -> FirebaseSessionsRegistrar.f(
				componentContainer
			)

			7 -> FirebaseSessionsRegistrar.e(
				componentContainer
			)

			8 -> FirebaseSessionsRegistrar.d(
				componentContainer
			)

			9 -> FirebaseSessionsRegistrar.c(
				componentContainer
			)

			10 -> FirebaseSessionsRegistrar.a(
				componentContainer
			)

			11 -> FirebaseSessionsRegistrar.b(
				componentContainer
			)

			else -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
		}
	}

	override fun createSurface(
		event: ServerEvent
	) {
		val fb = SurfaceTexture(0)
		fb.setDefaultBufferSize(
			(event.resolution as Size).width,
			(event.resolution as Size).height
		)
		// The texture is detached right after creation so that a consumer can attach it to its own
		// GL context later.
		fb.detachFromGLContext()
		val dcb = Surface(fb)
		event.provideSurface(dcb,
			BitmapDescriptorsLibraryParts.getInstance(), SurfaceCleanup(dcb, fb))
	}
}
