/*
 * Builds and wires the capture components for one session, then starts the capture flow. A shared
 * StreamProvider supplies the sinks and streams handed to each component, so the components
 * exchange data through those streams rather than holding each other. Most components sit behind
 * lazies, and each is read through a getter that casts it to the interface FlowStates takes. The
 * scheduler, sample loader, logger and detector settings are built during construction. The init
 * block also builds SessionSetup, and start() then runs the frame reader, publishes the
 * orientation and, once a message collector exists, sends camera settings and the Start action.
 */
package com.jallelor.sdk.navigation

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import com.jallelor.sdk.PayloadSource
import com.jallelor.sdk.callbacks.ComponentProvider
import com.jallelor.sdk.capture.ApiClient
import com.jallelor.sdk.capture.CameraSession
import com.jallelor.sdk.capture.CaptureConfig
import com.jallelor.sdk.capture.DetectorSettings
import com.jallelor.sdk.capture.FrameProcessor
import com.jallelor.sdk.capture.SensorSampler
import com.jallelor.sdk.capture.SensorTypes
import com.jallelor.sdk.capture.SessionController
import com.jallelor.sdk.capture.SessionScope
import com.jallelor.sdk.capture.SessionSetup
import com.jallelor.sdk.capture.SignedTokenRequest
import com.jallelor.sdk.capture.VerificationSession
import com.jallelor.sdk.capture2.ActivityLauncher
import com.jallelor.sdk.catch_.SessionConfig
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.DeviceInfo
import com.jallelor.sdk.finallyaction.FlowStates
import com.jallelor.sdk.finallyaction.messageFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.IdleScope
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.Resettable
import com.jallelor.sdk.frame.ResultListener
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.ScopeHolder
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.frame.StateStreams
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.io.ContextHolder
import com.jallelor.sdk.io.SdkComponents
import com.jallelor.sdk.session.EventLogger
import com.jallelor.sdk.session.Transformer
import streams.BitmapSinkAdapter
import streams.EventSinkAdapter
import org.json.JSONObject

/**
 * Property initializers and the init block run top to bottom during construction. An eager
 * initializer may therefore read only fields declared above it. A lazy getter defers its work, but
 * its backing lazy field must already be assigned when the getter is first read.
 */
class SdkSession(
    private val host: ContextHolder,
    private val apiKey: String,
    private val endpoint: String,
    val publicConfig: CaptureConfig,
    private val deviceInfo: DeviceInfo,
) : SdkComponents {

    /**
     * Reads host.context once, on first access, and keeps it. That first access happens while the
     * scheduler below is being built.
     */
    private val appContext: Context by lazy { host.context }

    /**
     * ConnectingStateFactory is passed directly as the initializer function. The default lazy mode
     * is synchronized, so concurrent first reads still build only one provider.
     */
    private val settingsLazy = lazy(ConnectingStateFactory)
    private val cacheLazy = lazy(SessionFactory)

    /**
     * Every stream and sink used in this class is read through here, so the first initializer that
     * touches a stream builds the provider.
     */
    override val settings: StreamProvider
        get() = settingsLazy.value

    /**
     * Receives this while construction is still in progress. Anything it reads from the session
     * during its own construction sees only the fields assigned above this line.
     */
    private val formatterHelper: SessionManager = SessionManager(this)
    override val context: Context
        get() = appContext

    /**
     * The same lazily built SessionConfig instance is shared by CameraSession and
     * SignedTokenRequest.
     */
    override val cache: SessionConfig
        get() = cacheLazy.value

    /**
     * ActivityLauncher receives whatever value this holds when its lazy is first resolved, not
     * later assignments.
     */
    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Calls host.getSession() on every read rather than caching it. SignedTokenRequest and
     * FlowStates each receive the value current when their lazy is resolved.
     */
    val transport: SigningKeyHolder
        get() = host.session

    /**
     * Registers five motion sensor types and feeds their output to the K, E and F streams.
     */
    private val scheduler: ScopeHolder =
        SessionScope(
            appContext,
            settings.streamK.typed(),
            settings.streamE.typed(),
            SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_ROTATION_VECTOR)),
            settings.streamF.typed(),
        )

    /**
     * Built eagerly and passed to FlowStates. Because it depends on scheduler, it must stay
     * declared below it.
     */
    override val sampleLoader: SampleLoader =
        SensorSampler(
            scheduler,
            EventSinkAdapter(settings.streamK.typed()),
            settings.streamF.typed(),
        )

    /**
     * Reads apiClientLazy, which is declared further down. Calling this from any initializer above
     * that declaration would hit a not-yet-assigned field. First access also builds
     * FlowStates through cancellable.
     */
    val apiClient: ApiClient
        get() = apiClientLazy.value as ApiClient

    /**
     * Must stay above errorHandler and sessionTransport, which both read from it.
     */
    private val jsonHolder: Transformer<JSONObject> = EventLogger(appContext)
    /**
     * Its numbered components are split among the camera session, verification session, session
     * controller and frame processor below.
     */
    override val errorHandler: ComponentProvider = jsonHolder.errorHandler

    /**
     * Built eagerly at construction, mixing sinks from the provider with the logger viewport's
     * sources.
     */
    private val sessionTransport: DetectorSettings =
        DetectorSettings(
            appContext,
            BitmapSinkAdapter(settings.streamN2),
            BitmapSinkAdapter(settings.streamP2),
            BitmapSinkAdapter(settings.streamV2),
            BitmapSinkAdapter(settings.streamS2),
            BitmapSinkAdapter(jsonHolder.viewport.surfaceProvider.surface),
            BitmapSinkAdapter(jsonHolder.viewport.componentSet.sourceA),
            BitmapSinkAdapter(jsonHolder.viewport.processorHolder.processor),
            BitmapSinkAdapter(jsonHolder.viewport.moduleHolder.cameraSource),
            BitmapSinkAdapter(settings.streamX2),
            BitmapSinkAdapter(settings.streamY2),
            EventSinkAdapter(settings.streamI),
            EventSinkAdapter(settings.streamJ),
            settings.streamD,
    )

    /**
     * The lambda captures cancellable, so the first read of apiClient resolves FlowStates. That in
     * turn builds every component FlowStates takes.
     */
    private val apiClientLazy = lazy {
        ApiClient(
            endpoint,
            BitmapSinkAdapter(settings.streamO2),
            cancellable,
        )
    }

    /**
     * Its cameraMessages argument comes from streams(), evaluated only when this lazy is first
     * resolved.
     */
    private val cameraSessionLazy = lazy {
        CameraSession(
            appContext,
            settings.streamN2.typed(),
            settings.streamP2.typed(),
            EventSinkAdapter(settings.streamU.typed()),
            settings.streamT.typed(),
            settings.streamS.typed(),
            errorHandler.thirdComponent,
            settings.streamS2.typed(),
            EventSinkAdapter(settings.streamG.typed()),
            settings.streamQ.typed(),
            publicConfig,
            cache,
            settingsChannel = settings.streamAa.typed(),
            cameraMessages = streams().cameraMessages(),
        )
    }
    /**
     * If CameraSession did not implement ProcessingScope, this cast would throw ClassCastException
     * on first access. The same holds for the other cast getters below.
     */
    private val force: ProcessingScope
        get() = cameraSessionLazy.value as ProcessingScope

    /**
     * Shares the N2 and P2 streams with the camera session, verification session and session
     * setup, which link these components.
     */
    private val frameProcessorLazy = lazy {
        FrameProcessor(
            appContext,
            BitmapSinkAdapter(settings.streamN2.typed()),
            BitmapSinkAdapter(settings.streamP2.typed()),
            BitmapSinkAdapter(settings.streamU2.typed()),
            settings.streamV2.typed(),
            EventSinkAdapter(settings.streamP.typed()),
            settings.streamN.typed(),
            settings.streamO.typed(),
            errorHandler.fifthComponent,
        )
    }
    private val idleScope: IdleScope
        get() = frameProcessorLazy.value as IdleScope

    /**
     * Uses publicConfig.elapsedTimer, the same timer handed to SessionSetup.
     */
    private val verificationSessionLazy = lazy {
        VerificationSession(
            appContext,
            formatterHelper,
            publicConfig.elapsedTimer,
            BitmapSinkAdapter(settings.streamM2.typed()),
            BitmapSinkAdapter(settings.streamN2.typed()),
            EventSinkAdapter(settings.streamS.typed()),
            settings.streamR.typed(),
            errorHandler.secondComponent,
        )
    }
    /**
     * start() calls init() on this instance. It is the same object FlowStates received, because
     * the lazy yields a single instance.
     */
    private val startable: Startable
        get() = verificationSessionLazy.value as Startable

    /**
     * Besides backing resettable, this same instance is exposed publicly as streamer.
     */
    private val sessionControllerLazy = lazy {
        SessionController(
            appContext,
            apiKey,
            endpoint,
            publicConfig.config,
            EventSinkAdapter(settings.streamL),
            settings.streamM,
            settings.streamB,
            errorHandler.fourthComponent,
        )
    }
    private val resettable: Resettable
        get() = sessionControllerLazy.value as Resettable

    /**
     * Reads transport at resolution time, so it keeps the SigningKeyHolder that host.session
     * returned at that moment.
     */
    private val tokenRequestLazy = lazy {
        SignedTokenRequest(
            endpoint,
            publicConfig,
            cache,
            BitmapSinkAdapter(settings.streamE.typed()),
            transport,
            deviceInfo,
        )
    }
    private val assuranceInfo: AssuranceInfo
        get() = tokenRequestLazy.value as AssuranceInfo

    /**
     * Resolving this lazy resolves force, idleScope, startable, resettable, assuranceInfo and
     * resultListener in argument order. Each of those builds its own component first.
     */
    private val actionDispatcherLazy = lazy {
        FlowStates(
            appContext,
            settings,
            endpoint,
            force,
            idleScope,
            transport,
            startable,
            resettable,
            assuranceInfo,
            resultListener,
            sampleLoader,
            jsonHolder,
        )
    }
    /**
     * Reached from apiClientLazy and from start() through actionDispatcherLazy.
     */
    private val cancellable: Cancellable
        get() = actionDispatcherLazy.value as Cancellable

    private val activityLauncherLazy = lazy {
        ActivityLauncher(appContext, publicConfig, surfaceTexture)
    }
    private val resultListener: ResultListener
        get() = activityLauncherLazy.value as ResultListener

    /**
     * Resolved eagerly by the init block, so all streams it names are created at construction
     * time.
     */
    private val sessionSetupLazy = lazy {
        SessionSetup(
            publicConfig.elapsedTimer,
            settings.streamG,
            BitmapSinkAdapter(settings.streamN2.typed()),
            BitmapSinkAdapter(settings.streamP2.typed()),
            settings.streamQ2,
            BitmapSinkAdapter(settings.streamM2.typed()),
            settings.streamR2,
            settings.streamT2,
            jsonHolder.viewport.componentSet.sourceA.asSink(),
            settings.streamX2,
            EventSinkAdapter(settings.streamA.typed()),
            BitmapSinkAdapter(settings.streamZ2.typed()),
            BitmapSinkAdapter(settings.streamW2.typed()),
            settings.streamX,
            EventSinkAdapter(settings.streamY),
            EventSinkAdapter(settings.streamZ),
            EventSinkAdapter(settings.streamW),
            EventSinkAdapter(settings.streamV),
            EventSinkAdapter(settings.streamAb),
            settings.streamAc,
            BitmapSinkAdapter(settings.streamD.typed()),
            BitmapSinkAdapter(settings.streamH.typed()),
        )
    }
    private val stateStreams: StateStreams
        get() = sessionSetupLazy.value as StateStreams

    /**
     * Must stay below sessionSetupLazy. Placed earlier, it would read an unassigned lazy field and
     * fail with a NullPointerException during construction.
     */
    init {
        PayloadSource.attach(stateStreams, settings.streamU.typed())
    }

    /** The streamer; what its socket client reports can be observed (SessionController.observer). */
    val streamer: SessionController
        get() = sessionControllerLazy.value as SessionController

    /**
     * Each start() call launches a new coroutine in this scope on the default dispatcher.
     */
    private val startScope = CoroutineScope(Dispatchers.Default)

    /**
     * Starts the capture: the frame reader and the capture's orientation, and once the streamer
     * listens, its camera settings and the claim's start (its StartSession connects the streamer;
     * the connection's step sends the session start).
     */
    fun start() {
        // Resolving FlowStates first builds the whole component graph, so startable below is
        // already the instance FlowStates holds.
        val claim = actionDispatcherLazy.value
        // The frame reader, which hands the camera's frames to the capture once the session is open.
        startable.init()
        // The capture's orientation (the screen is locked to it; the liveness preview is built for it).
        val orientation = publicConfig.cameraOptions().orientation()
        // tryEmit does not suspend, so start() returns without waiting for a collector of the face
        // events.
        streams().faceEvents().tryEmit(orientation)
        // The same flow is both watched for subscribers and emitted into, so the wait and the emit
        // refer to one flow.
        val messages = settings.messageFlow()
        // UNDISPATCHED runs the body on the calling thread until its first suspension. If a
        // collector is already subscribed and the emit does not suspend, the camera settings and
        // Start therefore happen before start() returns.
        startScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // Suspends while the count is 0 and resumes once it reaches 1 or more, so the camera
            // settings are emitted only when something collects them. If cameraState holds null,
            // the lens sent is null.
            messages.subscriptionCount.first { it > 0 }
            // The streamer's camera settings, which its frame upload needs: the session's camera and
            // (guess, as the message names it) the capture's orientation in degrees.
            messages.emit(Message2.CameraSettings(streams().cameraState().value?.lens, orientation.degrees))
            // Comes after the emit, so the Start transition always follows the camera settings
            // within one start() call.
            FlowStates.getStateMachine(claim).transition(FlowStates.Action.Start)
        }
    }
}

/**
 * The provider's sinks are declared without an element type; each is read here as the element type
 * its consumer's parameter names (unchecked, as the consumer is the one that fixes the type).
 */
@Suppress("UNCHECKED_CAST")
private fun <T> streams.BitmapSink<*>.typed(): streams.BitmapSink<T> = this as streams.BitmapSink<T>

/**
 * Because of type erasure, this cast never fails here. A wrong T surfaces only later, as a
 * ClassCastException where a consumer reads an element.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> streams.EventSink<*>.typed(): streams.EventSink<T> = this as streams.EventSink<T>

/** A plain state flow (the logger viewport's) as the sink type the session setup's parameters name. */
@Suppress("UNCHECKED_CAST")
private fun kotlinx.coroutines.flow.MutableStateFlow<*>.asSink(): streams.BitmapSink<Any?> =
    object : streams.BitmapSink<Any?>, kotlinx.coroutines.flow.MutableStateFlow<Any?> by (this as kotlinx.coroutines.flow.MutableStateFlow<Any?>) {}
