package app.runnables

// Members of ActionHandler that are library internals (Retrofit call adapters, RxJava observers, CameraX
// PreviewView surface handling, ContentInfoCompat, FontsProvider query, ViewPager2 accessibility, Firebase
// Messaging store, Firebase sessions transport, Picasso cache, gms Tasks), cut from ActionHandler.kt with
// their lines kept, together with the app members whose classes are absent and that no caller reaches
// (map info window, slide screen, overlay). Excluded from the build.

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.input.InputManager
import android.location.Location
import android.media.MediaCodecList
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import android.os.RemoteException
import android.os.StatFs
import android.text.Html
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.c_2
import androidx.viewpager2.widget.ViewPager2
import app.camera.CameraHandle
import app.camera.core.InfoDispatch
import app.camera.core.SurfaceInfo
import app.camera.core.SurfaceProviderCallback
import app.camera.log.CameraLog
import app.camera.quirks.DeviceQuirks
import app.camera.quirks.SurfaceViewIncompatibleQuirk
import app.camera.quirks.TextureViewRequiredQuirk
import app.compat.ContextHelper
import app.dialog.CallbackDispatcher
import app.dialog.PayloadTransformer
import app.fonts.FontQueryClient
import app.futures.CompleterResolver
import app.futures.FutureCompleter
import app.futures.chain.ChainedFuture
import app.http.FutureAdapters
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResponse
import app.http.NetworkException
import app.inject.LazyProvider
import app.location.LocationResultSink
import app.location.TaskContinuation
import app.maps.InfoWindowFactory
import app.maps.stub.MapMarker
import app.maps.ui.MapScreen
import app.measurement.PreviewSurfaceRequest
import app.net.ClientBuilder
import app.net.DiskCache
import app.net.HttpClient
import app.options.ClientOptions
import app.overlay.OverlayController
import app.pager.PagerAccessibility
import app.preview.ImplementationMode
import app.preview.PreviewRenderer
import app.preview.PreviewStateObserver
import app.preview.SurfaceViewPreview
import app.preview.TextureViewPreview
import app.progress.ProgressDialogView
import app.quirks.QuirkSet
import app.rx.StreamObserver
import app.rx.disposables.SubscriptionHandle
import app.rx.errors.CompositeError
import app.rx.functions.RxAction
import app.rx.plugins.ErrorHooks
import app.rx.result.ResultEvent
import app.rx.util.ErrorUtils
import app.service.ServiceEntry
import app.sessions.SessionLogEvent
import app.slider.SlideCompleteListener
import app.tls.SharedBuilders
import app.transport.EventPriority
import app.transport.PayloadEncoding
import app.transport.TransportEvent
import app.transport.TransportFactoryApi
import app.transport.callbacks.ScheduleCallback
import app.transport.runtime.DefaultTransportFactory
import app.ui.slide.SlideActionScreen
import app.util.Checks
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.controller.utils.a_2
import com.google.android.gms.tasks.Task
import com.ncorti.slidetoact.SlideToActView
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicReference
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.math.max
import kotlin.math.min

internal abstract class ActionHandlerLibraryParts : CompleterResolver, HttpCallback, StreamObserver, SurfaceProviderCallback,
    SlideCompleteListener, InfoWindowFactory, TaskContinuation, RxAction, AccessibilityViewCommand,
    c_2, FontQueryClient {
    var kind: Int = 0
    var target: Any? = null
    constructor(owner: ServiceEntry) {
        kind = 4
        target = WeakReference<ServiceEntry>(owner)
    }
    constructor(options: ClientOptions) {
        kind = 20
        Checks.checkNotNull(options)
        target = options
    }
    constructor(transportFactoryProvider: LazyProvider<*>) {
        kind = 6
        target = transportFactoryProvider
    }
    constructor(inputDeviceManager: InputManager) {
        kind = 18
        target = inputDeviceManager
    }
    constructor(codecList: MediaCodecList) {
        kind = 17
        target = codecList
    }
    constructor(info: ContentInfo) {
        kind = 26
        target = info
    }
    constructor(context: Context, uri: Uri) {
        kind = 29
        // May be null when no provider matches the uri; close and query both tolerate a null
        // client.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                // The builder is read but not used in this branch.
                val sharedBuilder: StringBuilder = SharedBuilders.builder
                val cacheDir: File = File(
                    context.getApplicationContext()
                        .getCacheDir(), "picasso-cache"
                )
                // A failed mkdirs is not checked; StatFs below then throws
                // IllegalArgumentException and the 5 MB default stands.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Use a fiftieth of the volume, clamped between 5 MB and 50 MB.
                var maxSize: Long = 1024 * 1024 * 5.toLong()
                // Example: a 32 GB volume gives about 655 MB, clamped to 50 MB; a 100 MB volume
                // gives 2 MB, raised to 5 MB.
                try {
                    val statFs: StatFs = StatFs(cacheDir.getAbsolutePath())
                    maxSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50
                } catch (ignored: IllegalArgumentException) {
                }
                val upperBound: Long = 1024 * 1024 * 50.toLong()
                val lowerBound = 1024 * 1024 * 5.toLong()
                val cacheSize = max(min(maxSize, upperBound), lowerBound)
                val clientBuilder: ClientBuilder = ClientBuilder()
                clientBuilder.cache = DiskCache(cacheDir, cacheSize)
                target = HttpClient(clientBuilder)
            }

            else -> {
                // Any kind other than 3 takes this branch and stores preferences as target.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
                this.target = sharedPreferences
                val noBackupF: File = File(
                    ContextHelper.noBackupDir(context),
                    "com.google.android.gms.appid-no-backup"
                )
                if (!noBackupF.exists()) {
                    try {
                        // The marker file lives in the no-backup dir, so it is absent after a
                        // restore while restored preferences are not; only then is stale state
                        // wiped. createNewFile returns false if another process created it first,
                        // so clearing happens at most once.
                        if (noBackupF.createNewFile() && !synchronizedArePreferencesEmpty()) {
                            Log.i("FirebaseMessaging", "App restored, clearing state")
                            clearPreferences()
                        }
                    } catch (e: IOException) {
                        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                            Log.d(
                                "FirebaseMessaging",
                                "Error creating file in no backup dir: " + e.message
                            )
                        }
                    }
                }
            }
        }
    }
    override fun onComplete() {
        (target as StreamObserver).onComplete()
    }
    override fun infoContents(marker: MapMarker): View {
        val view: View = LayoutInflater.from((target as MapScreen).context)
            .inflate(R.layout.info_window_dimension, null)
        (view.findViewById<View>(R.id.tvSnippet) as TextView).setText(Html.fromHtml(if (marker.snippet() != null) (marker.title() + "<br>" + marker.snippet()) else marker.title()))
        return view
    }
    override fun c(): ClipData? {
        return (target as ContentInfo).getClip()
    }
    override fun close() {
        val client: ContentProviderClient? = target as ContentProviderClient?
        client?.release()
    }
    override fun d(v: View): Boolean {
        val pagerItem: Int = (v as ViewPager2).getCurrentItem() + 1
        val pager: ViewPager2 = (target as PagerAccessibility).pager
        // The page only advances when the pager's flag allows it; the command reports handled
        // either way.
        if (pager.r) {
            pager.b(pagerItem)
        }
        return true
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        when (kind) {
            // Kind 7 completes a CompletableFuture; every other kind resumes a coroutine, failing
            // it with NetworkException on a non-2xx status.
            7 -> FutureAdapters.completeWithResponse(
                target as CompletableFuture<Any?>,
                response
            )
            else -> (target as Continuation<Any?>).resumeWith(if (response.rawResponse.isSuccessful()) Result.success(
                response.body
            ) else Result.failure(NetworkException(response)))
        }
    }

    override fun onSubscribe(subscription: SubscriptionHandle) {
        (target as StreamObserver).onSubscribe(subscription)
    }
    override fun onSlideComplete(view: SlideToActView) {
        (target as SlideActionScreen).handleSlideComplete()
        val q1: ProgressDialogView = (target as SlideActionScreen).progressDialog!!
        q1.showProgress()
    }
    override fun onSurfaceRequested(request: PreviewSurfaceRequest) {
        // Off the main thread the whole request is reposted to the main executor and handled on
        // the next pass.
        if (Looper.getMainLooper().getThread() === Thread.currentThread()) {
            CameraLog.debug("PreviewView", "Surface requested by Preview.")
            val camera: CameraHandle = request.camera as CameraHandle
            (target as PreviewView).h = camera.cameraInfo
            val executor = ContextHelper.mainExecutor((target as PreviewView).getContext())
            val onSurfaceReadyCallback: CallbackDispatcher =
                CallbackDispatcher(this, camera, request, 2)
            // Listener, executor and pending info are swapped under the request's lock so a
            // surface published concurrently is either seen here or delivered to the new listener,
            // never lost.
            val surfaceToProvide: SurfaceInfo? = synchronized(request.lock) {
                request.infoListener = onSurfaceReadyCallback
                request.infoExecutor = executor
                request.pendingInfo as SurfaceInfo?
            }
            if (surfaceToProvide != null) {
                executor.execute(InfoDispatch(onSurfaceReadyCallback, surfaceToProvide, 1))
            }
            val previewView: PreviewView = target as PreviewView
            val previewImplementationMode: ImplementationMode = previewView.a
            val hardwareLevel: Int = (request.camera as CameraHandle).cameraInfo.characteristics
                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int
            // True only for legacy hardware level, since the string compared is the legacy one
            // exactly when the level is LEGACY.
            val cameraFeatureCombinationQuirkPresent: Boolean =
                ("androidx.camera.camera2.legacy"
                    .equals(if (hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) "androidx.camera.camera2.legacy" else "androidx.camera.camera2"))
            val cameraQuirks: QuirkSet = DeviceQuirks.all
            val hasFeatureQuirk: Boolean =
                (cameraQuirks.find(TextureViewRequiredQuirk::class.java) != null || cameraQuirks.find(SurfaceViewIncompatibleQuirk::class.java) != null)
            val streamId: PreviewRenderer
            // TextureView is forced for requests that need it, API 24 and below, legacy cameras
            // and quirky devices, overriding the chosen mode.
            if (request.requiresTextureView || Build.VERSION.SDK_INT <= Build.VERSION_CODES.N || cameraFeatureCombinationQuirkPresent || hasFeatureQuirk) {
                val texturePreview = TextureViewPreview(target as PreviewView, (target as PreviewView).c)
                streamId = texturePreview
                texturePreview.surfaceReady = false
                texturePreview.pendingResult = AtomicReference()
            } else if (previewImplementationMode.ordinal == 0) {
                streamId = SurfaceViewPreview(target as PreviewView, (target as PreviewView).c)
            } else if (previewImplementationMode.ordinal == 1) {
                val texturePreview = TextureViewPreview(target as PreviewView, (target as PreviewView).c)
                streamId = texturePreview
                texturePreview.surfaceReady = false
                texturePreview.pendingResult = AtomicReference()
            } else {
                // Modes beyond the first two are rejected.
                throw IllegalArgumentException("Invalid implementation mode: $previewImplementationMode")
            }
            // The renderer must be stored before the state observer reads it from the view.
            previewView.b = streamId
            val previewViewMeteringPointFactory: PreviewStateObserver =
                PreviewStateObserver(
                    camera.cameraInfo, (target as PreviewView).e, (
                            target as PreviewView).b
                )
            (target as PreviewView).f.set(previewViewMeteringPointFactory)
            camera.cameraState.addObserver(ContextHelper.mainExecutor((target as PreviewView).getContext()), previewViewMeteringPointFactory)
            (target as PreviewView).b.attach(
                request, (CallbackDispatcher(
                    this,
                    previewViewMeteringPointFactory,
                    camera,
                    3
                ))
            )
            return
        }
        ContextHelper.mainExecutor((target as PreviewView).getContext())
            .execute(DeferredAction(6, this, request))
    }
    override fun i(): Int {
        return (target as ContentInfo).getFlags()
    }
    override fun j(): ContentInfo {
        return target as ContentInfo
    }
    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: Array<String?>?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        val client: ContentProviderClient? = target as ContentProviderClient?
        if (client == null) {
            return null
        }
        try {
            // Selection is fixed; the selection array supplies the argument for its single
            // placeholder.
            return client.query(uri, projection, "query = ?", selection, null, cancellationSignal)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }
    override fun l(): Int {
        return (target as ContentInfo).getSource()
    }
    override fun onNext(value: Any?) {
        // A null response is rejected before anything reaches the downstream observer.
        if ((value as HttpResponse?) == null) {
            throw NullPointerException("response == null")
        }
        (target as StreamObserver).onNext(ResultEvent(0))
    }
    override fun attachCompleter(completer: FutureCompleter): Any {
        val chain: ChainedFuture = target as ChainedFuture
        // Guards against attaching a second completer to the same chain.
        a_2.h("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }
    override fun infoWindow(marker: MapMarker?): View? {
        return null
    }
    override fun onError(e: Throwable?) {
        val observer: StreamObserver = target as StreamObserver
        try {
            // A null error is turned into a thrown NullPointerException so it is reported
            // downstream through onError.
            if (e == null) {
                throw NullPointerException("error == null")
            } else {
                observer.onNext(ResultEvent(0))
            }
        } catch (throwable: Throwable) {
            val failure: Throwable = throwable
            try {
                observer.onError(failure)
            } catch (throwable1: Throwable) {
                var err: Throwable = throwable1
                ErrorUtils.throwIfFatal(err)
                err = CompositeError(failure, err)
                ErrorHooks.report(err)
            }
            return
        }
        // Reached only after a successful onNext, so the stream ends normally.
        observer.onComplete()
    }
    fun releaseReference() {
        val reference: WeakReference<ServiceEntry> = target as WeakReference<ServiceEntry>

        val serviceInfo: ServiceEntry? = reference.get()
        if (serviceInfo != null) {
            ServiceEntry.release(serviceInfo)
        }
    }
    @Synchronized
    fun clearPreferences() {
        val prefs: SharedPreferences = target as SharedPreferences
        prefs.edit().clear().commit()
    }
    private fun synchronizedArePreferencesEmpty(): Boolean {
        val prefs: SharedPreferences = target as SharedPreferences
        // Reads under the same lock as clearPreferences so a clear is not observed halfway.
        synchronized(this) { return prefs.getAll().isEmpty() }
    }
    fun logSessionEvent(sessionEvent: SessionLogEvent) {
        val transportFactory: TransportFactoryApi = (target as LazyProvider<*>).get() as TransportFactoryApi
        val encoding = PayloadEncoding("json")
        val transformer = PayloadTransformer(this, 8)
        (transportFactory as DefaultTransportFactory).createTransport(
            "FIREBASE_APPQUALITY_SESSION",
            encoding, transformer
        )
            .schedule(TransportEvent(sessionEvent, EventPriority.DEFAULT, null), ScheduleCallback(17))
    }
    override fun toString(): String {
        // Only the content-info kind has a custom text form.
        if (kind != 26) return super.toString()
        return "ContentInfoCompat{" + (target as ContentInfo) + "}"
    }
    fun hideView(view: View) {
        // Detached views are left untouched, but the overlay state is reset regardless.
        if (view.getParent() != null) {
            view.visibility = View.GONE
        }

        (target as OverlayController).setState(0)
    }
    override fun run() {
        (target as Function0<*>).invoke()
    }
    override fun onFailure(call: HttpCall, t: Throwable) {
        when (kind) {
            7 -> FutureAdapters.completeWithError(target as CompletableFuture<Any?>, t)
            else -> (target as Continuation<Any?>).resumeWith(Result.failure(t))
        }
    }
    @Throws(Exception::class)
    override fun then(task: Task<*>): Any? {
        when (kind) {
            19 -> {
                // A successful task delivers its Location; otherwise its non-null exception is
                // passed to the sink.
                if (task.h()) {
                    (target as LocationResultSink).deliver(task.f() as Location)
                } else {
                    val error = task.e()
                    Checks.checkNotNull(error)
                    (target as LocationResultSink).fail(error)
                }
                return null
            }
            else -> return (target as Callable<*>).call()
        }
    }
}
