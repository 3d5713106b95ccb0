/*
 * Runs one capture session as a state machine: the init block starts one collector per session
 * event stream, each handed this instance, and the transition handler calls back into the internal
 * steps here to publish connection and public states, send claim messages to the server and
 * forward results. The machine's side-effect handler gets a one-thread scheduled executor, and
 * every accepted transition is logged. Publishing, telemetry and controller shutdown go to a
 * lazily built ActionDispatcher that shares the same machine. Encoded frames are signed when the
 * platform key allows it, bundled with sensor samples and capture metadata, and emitted to the
 * session's event sink. A failure there becomes a Failed event. Cancel cancels the coroutine scope
 * and then feeds Canceled(APP) to the machine.
 */
package com.jallelor.sdk.finallyaction

import u8.h
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.jallelor.sdk.core.AssuranceInfo
import com.jallelor.sdk.core.ReflectionHelper
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.frame.Cancellable
import com.jallelor.sdk.frame.IdleScope
import com.jallelor.sdk.frame.ProcessingScope
import com.jallelor.sdk.frame.ResultListener
import com.jallelor.sdk.frame.Resettable
import com.jallelor.sdk.frame.SampleLoader
import com.jallelor.sdk.frame.SigningKeyHolder
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.frame.StreamProvider
import com.jallelor.sdk.nonces.NonceListener
import com.jallelor.sdk.session.Transformer
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils as ScopeUtils
import com.tinder.StateMachine
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlin.math.sign
import org.json.JSONObject
import java.lang.reflect.Constructor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import store.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import q8.I0_2
import q8.f0_2
import w8.q_2
import com.jallelor.sdk.Actor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.JalleLorException as NativeAdapterError
import com.jallelor.sdk.frame.Message2
import com.jallelor.sdk.session.ConnectionState
import com.jallelor.sdk.utils.CoroutineUtils
import q8.U_2
import streams.AnyBitmapSink as e0_2
import com.jallelor.sdk.frame.EncodedFrame
import com.jallelor.sdk.frame.VideoData
import com.jallelor.sdk.frame.Message2 as StreamMessage
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.tag
import com.jallelor.sdk.core.FrameListener
import com.jallelor.sdk.crypto.KeyStoreException
import com.jallelor.sdk.ErrorFormatter
import com.jallelor.sdk.core.CaptureResult
import com.jallelor.sdk.utils.Describer
import androidx.lifecycle.Z_2
import app.util2.ConstantHelpers
import com.jallelor.sdk.utils.describe
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.io.ComponentStreams
import kotlinx.coroutines.flow.MutableStateFlow
import com.jallelor.sdk.finallyaction.FlowStates.Action
import com.jallelor.sdk.finallyaction.FlowStates.SessionState
import com.jallelor.sdk.finallyaction.FlowStates.SideEffect
import com.jallelor.sdk.finallyaction.StreamerCollector as StateEventCollector
import com.jallelor.sdk.finallyaction.EncoderResultCollector as ProgressEventCollector
import com.jallelor.sdk.finallyaction.ByteCollector as ResultEventCollector
import com.jallelor.sdk.finallyaction.CameraResultCollector as FrameEventCollector
import com.jallelor.sdk.finallyaction.ScannerCollector as FeedbackEventCollector
import com.jallelor.sdk.finallyaction.SizeCollector as ErrorEventCollector

/**
 * Owns the session's collaborators for its whole life; it is also the coroutine scope its
 * collectors and side effects run in, and it satisfies Cancellable through prepare, doStop and
 * cancel.
 */
class FlowStates internal constructor(
    private val context: Context,
    private val session: StreamProvider,
    private val sessionId: String,
    private val apiClient: ProcessingScope,
    private val runner: IdleScope,
    private val platformServices: SigningKeyHolder,
    private val audioController: Startable,
    private val analytics: Resettable,
    private val eventBus: AssuranceInfo,
    private val clock: ResultListener,
    private val permissions: SampleLoader,
    private val jsonChannel: Transformer<JSONObject>,
    dispatcher: CoroutineDispatcher = U_2.b
) : BaseCoroutineScope(dispatcher), Cancellable {

    /**
     * Read once at construction; KeyType.UNSUPPORTED makes every frame go out with a null
     * signature instead of calling sign.
     */
    private val cipher: KeyType = platformServices.cryptoKey
    private val pendingFrames = FlowDefaults()

    /**
     * Both lateinit values are assigned only inside the coroutine launched in init, so reading
     * either before that coroutine finishes throws UninitializedPropertyAccessException.
     */
    private lateinit var pendingResult: Any
    private lateinit var pendingValue: Any

    /**
     * Set in its own coroutine from init and unset until that coroutine has run.
     */
    private lateinit var listener: NonceListener

    /**
     * This property is declared before the init block, so coroutines launched there that run
     * before the constructor finishes still find the state machine.
     */
    private val stateMachine = StateMachine.create<SessionState, ActionBase, SideEffect> {
        // The counter and the "ActionsContext" name go to the thread factory of a pool with one
        // core thread, so work queued through executorContext runs one task at a time in
        // submission order.
        val counter = AtomicInteger()
        val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1, I0_2("ActionsContext", counter))
        val executorContext = f0_2(executor)

        // Every new or reset machine starts in Idle, so the first event must be one that Idle's
        // block accepts.
        initialState(SessionState.Idle)

        // Each state's allowed events, target states and side effects are declared in the object
        // passed for it, not in this builder.
        state<SessionState.Idle>(IdleStateSetup)

        state<SessionState.Paused>(PausedStateTransitions)

        state<SessionState.Finished>(GraphRegistrationLambda)

        state<SessionState.Starting>(StartingStateTransitions)

        state<SessionState.Stopping>(StoppingStateSetup)

        state<SessionState.Failed>(TransitionRegistrar)

        state<SessionState.Cancelled>(CancelledStateHandler)

        // The capture's blocks (DoStateSetup's Active and CharStateSetup's ForDoEvent) join the graph too.
        state<SessionState.Active>(DoStateSetup)

        state<SessionState.ForDoEvent>(CharStateSetup)

        // Registered before the logging listener, so for each transition the side-effect handler,
        // with this session and the executor context, is notified before the log line is written.
        onTransition(EventHandlerLambda(this, this@FlowStates, executorContext))

        onTransition {
            // Events the current state has no transition for produce Invalid transitions, which
            // are skipped, so only accepted moves are logged.
            val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
            // The side effect is concatenated with no separator, so a move without one logs like
            // "<tag>: State [Idle]null -> State [Starting]".
            Log.d("$tagFlow${validTransition.fromState}${validTransition.sideEffect} -> ${validTransition.toState}")
        }
    }

    // The session's publishing steps (public state, telemetry, events) and the controllers' stop
    // live in ActionDispatcher, built on this session's parts and state machine.
    private val actions by lazy { ActionDispatcher(context, session, jsonChannel, apiClient, audioController, stateMachine, this) }

    init {
        ScopeUtils.connect(this)
        // The two reflective constructions run in order in this one coroutine on q_2.b, not on the
        // scope's own dispatcher.
        launch(q_2.b) {
            // Both values come from constructors that are resolved by key and cached
            pendingResult = try {
                // The Context constructor is looked up once per key and stored in the shared
                // cache, so later sessions skip the class lookup and go straight to newInstance.
                val cache = ReflectionHelper.constructorCache
                var constructor = cache[-851986617]
                if (constructor == null) {
                    constructor = (ReflectionHelper.resolveClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 29,
                        (47914 - KeyEvent.normalizeMetaState(0)).toChar(),
                        ViewConfiguration.getZoomControlsTimeout().sign - 1
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[-851986617] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                // newInstance wraps a constructor's exception in InvocationTargetException, so its
                // cause is rethrown to surface the real error. A throw ends this coroutine before
                // pendingValue is assigned.
                throw e.cause ?: e
            }
            // Same cached lookup under a second key; it runs only once pendingResult has been
            // assigned.
            pendingValue = try {
                val cache = ReflectionHelper.constructorCache
                var constructor = cache[1838229823]
                if (constructor == null) {
                    constructor = (ReflectionHelper.resolveClass(
                        TextUtils.getOffsetBefore("", 0) + 30,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        124 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    cache[1838229823] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        launch { listener = NonceListener(context) }

        // Each event stream gets its own coroutine, so a collector that suspends on one stream
        // does not stall the others. Each collection runs until its flow completes or this scope
        // is cancelled.
        launch {
            session.stateEvents.collect(StateEventCollector(this, this@FlowStates))
        }
        launch {
            session.progressEvents.collect(ProgressEventCollector(this, this@FlowStates))
        }
        launch {
            session.resultEvents.collect(Disposable(ResultEventCollector(this@FlowStates), 1))
        }
        launch {
            session.frameEvents.collect(FrameEventCollector(this, this@FlowStates))
        }
        launch {
            session.feedbackEvents.collect(FeedbackEventCollector(this, this@FlowStates))
        }
        launch {
            session.errorEvents.collect(ErrorEventCollector(this@FlowStates))
        }
        launch {
            session.viewEvents.collect(ViewEventCollector(this, this@FlowStates))
        }
    }

    private var pendingError: Any? = null

    /**
     * prepare and the private wrappers below all go through actions, so the first of them to run
     * builds the dispatcher.
     */
    override fun prepare() = actions.prepare()

    private suspend fun emitJson(connectionState: ConnectionState) = actions.emitJson(connectionState)

    private fun launchNewStateCollector() = actions.launchNewStateCollector()

    private fun stopControllers() = actions.stopControllers()

    /**
     * The Case side effect carries the capture result that the dispatcher publishes.
     */
    private suspend fun emitResult(capture: SideEffect.Case) = actions.emitResult(capture)

    // The steps the side-effect handler (StateMachineStepLambda) runs, by the names it calls them.

    internal suspend fun dispatchJson(state: ConnectionState) = emitJson(state)

    /** A progress side effect: the Processing state with its text. */
    internal suspend fun startSession(progress: SideEffect.Progress) = actions.emitProcessing(progress)

    /** The transition's event goes to the dispatcher, which publishes a ready session and its codec choice. */
    internal fun forwardEvent(event: ActionBase) = actions.handleAction(event)

    /** The public Canceled state for the actor who canceled, after the cancel message. */
    internal suspend fun notifyActor(actor: Actor) = awaitCancel(actor)

    /** The cancel message to the server for the actor who canceled. */
    internal suspend fun forwardSuspend(actor: Actor) = handleEvent(actor)

    /** The Error state for the failure. */
    internal suspend fun handleError(error: JalleLorException) = emitError(error)

    /** The abort message to the server for the failure. */
    internal suspend fun handleError2(error: JalleLorException) = session.messageFlow().emit(Message2.SendClaimAbort(error))

    /** Claim aborted by a cancel: the server is told, then the Canceled state published. */
    internal suspend fun awaitCanceler(effect: SideEffect.AbortClaimAndReportCanceled) {
        // The server is sent the cancel before the public Canceled state is published, so
        // listeners of the state flow see it only after the message is queued.
        handleEvent(effect.canceler)
        awaitCancel(effect.canceler)
    }

    /** As awaitCanceler, after the capture screen is told to reset. */
    internal suspend fun awaitUiCanceler(effect: SideEffect.AbortUIAndClaimAndReportCanceled) {
        // The reset collector is launched before the cancel steps, so the capture screen starts
        // resetting before the server message and the public state.
        actions.launchResetCollector()
        handleEvent(effect.getCanceler())
        awaitCancel(effect.getCanceler())
    }

    /** The session's message and state flows. */
    internal val sessionFlows: StreamProvider get() = session

    /** The client-start packet sent once the session is connected. */
    internal val payload: AssuranceInfo get() = eventBus

    /** What a new try prepares: the dispatcher, which registers its scope and resets the machine. */
    internal val controller: Cancellable get() = actions

    /** The machine takes its Pending event. */
    internal fun obtainPending() = stateMachine.transition(Action.Pending)

    /** Clears the session's streams. */
    internal fun reset() = session.reset()

    /** The verdict (the Case side effect's event): the screen is told, then Success or Failure published. */
    internal suspend fun publishVerdict(event: ActionBase) = captureRequest(event as ActionBase.ActionElse)

    /** An encoded frame from the encoder: signed and sent to the streamer. */
    internal suspend fun handleData(frame: EncodedFrame) = encodeAndEmitFrame(frame)

    // Marks the flow as canceled, then forwards the actor in a cancel message.
    private suspend fun handleEvent(event: Actor) {
        // Called before the Canceled connection state is sent and the cancel message is emitted,
        // in that order.
        CoroutineUtils.onCancel(this)
        emitJson(ConnectionState.Canceled)
        session.messageFlow().emit(Message2.SendClaimCanceled(event))
    }

    /**
     * The Canceled or Error connection state always goes out before the matching public state.
     * Here the connection state precedes JalleLorState.Error on the state flow.
     */
    private suspend fun emitError(e: JalleLorException) {
        emitJson(ConnectionState.Error)
        (session.stateFlow() as e0_2).h(JalleLorState.Error(e))
    }

    /**
     * Publishes only; any server message must come first through handleEvent, as awaitCanceler and
     * awaitUiCanceler do.
     */
    private suspend fun awaitCancel(actor: Actor) {
        // The Canceled connection state was already sent by handleEvent, so only the public
        // state is published here.
        // Publishes the canceled state to the session's state flow
        (session.stateFlow() as e0_2).h(JalleLorState.Canceled(actor))
    }

    /**
     * Reached through publishVerdict, whose cast throws ClassCastException for any event that is
     * not ActionElse. The new state collector is launched before the verdict's Case is emitted.
     */
    private suspend fun captureRequest(request: ActionBase.ActionElse) {
        launchNewStateCollector()

        emitResult(capture = SideEffect.Case(failureReason = request.getValue3()))
    }

    private suspend fun encodeAndEmitFrame(frame: EncodedFrame) {
        tag
        "onFrameEncoded -> streamer 🛒 frame size=${frame.data.size}"
        // The signature is null when the key type is unsupported or when signing throws
        // KeyStoreException. In both cases the frame is still sent.
        val signature: ByteArray? = if (cipher != KeyType.UNSUPPORTED) {
            try {
                platformServices.sign(frame.data)
            } catch (e: KeyStoreException) {
                // The failure is printed and logged under the class tag, and the frame continues
                // unsigned rather than being dropped.
                e.printStackTrace()
                IPLog.e(tag, e.localizedMessage)
                null
            }
        } else null
        // The frame is emitted only when the current face source has capture details with
        // metadata. With no face source, details or metadata, nothing is sent and no error is
        // raised.
        session.faceSource.value?.captureDetails?.metadata?.let { md ->
            try {
                // The sensor samples for the frame's timestamp travel inside the VideoData next to
                // the frame bytes.
                val sensorSamples = permissions.loadSamples(frame.timestamp)
                val sampleIds = StringBuffer()
                for (sample in sensorSamples) {
                    if (sampleIds.isNotEmpty()) sampleIds.append(",")
                    sampleIds.append(sample.sampleId)
                }
                tag
                frame.timestamp
                sensorSamples.firstOrNull()?.firstTimeStampMs
                sensorSamples.lastOrNull()?.lastTimeStampMs
                // The crop rectangle is null when logUpdate holds no value. A frame is marked
                // SUPPLEMENTARY or AUTHENTICATION from its isSupplementary flag, and isFinal is
                // passed through.
                session.eventSink.emit(
                    StreamMessage.VideoFrame(
                        VideoData(
                            frame.data,
                            frame.timestamp,
                            sensorSamples,
                            session.logUpdate.value?.getCropRectFNormalised(),
                            signature,
                            md,
                            if (frame.isSupplementary) FrameListener.SUPPLEMENTARY else FrameListener.AUTHENTICATION,
                            frame.isFinal
                        )
                    )
                )
            } catch (t: JalleLorException) {
                // An JalleLorException from loading samples or emitting moves the state machine to
                // Failed instead of propagating out of this suspend function.
                stateMachine.transition(Action.Failed(t))
            }
        }
    }

    // Shuts down the controllers first, then the runner, analytics and session.
    override fun doStop() {
        // Because it goes through actions, a stop before any other dispatcher use builds the
        // dispatcher first.
        stopControllers()
        runner.stop()
        analytics.reset()
        session.reset()
    }

    override fun cancel() {
        // The transition is a plain synchronous call, so it still runs after the scope and its
        // collectors are cancelled. Actor.APP records the app as the canceler.
        CoroutineUtils.cancelScope(this)
        stateMachine.transition(Action.Canceled(Actor.APP))
    }

    private fun cancelScope() {
        cancel(null)
    }

    /**
     * The events the machine accepts alongside the ActionBase subclasses. The object events
     * compare by identity, and the data classes compare by their payload.
     */
    sealed class Action : ActionBase() {
        object Start : Action()
        object Stop : Action()
        object Pending : Action()
        object Reset : Action()
        object Dispose : Action()
        data class Failed(val error: NativeAdapterError) : Action()
        data class Rejected(val reason: String) : Action()
        data class Canceled(val actor: Actor) : Action()
        object Streaming : Action()
        object Paused : Action()
        object Resumed : Action()
        object Stopped : Action()
        object Closed : Action()
        object Ready : Action()
        data class Retry(val payload: Any?) : Action()
        data class StreamFailure(val error: NativeAdapterError) : Action()
        data class StreamCancelled(val code: Int) : Action()

        /**
         * The simple class name is used, so Start prints as "Event [Start]" and Failed(e) as
         * "Event [Failed]", without its error.
         */
        override fun toString() = "Event [${this::class.java.simpleName}]"
    }

    /**
     * The machine's states. ForTryEvent and ForNewState get no state block in the builder above.
     */
    sealed class SessionState {
        object Idle : SessionState()
        object Starting : SessionState()
        object Paused : SessionState()
        object Cancelled : SessionState()
        object Finished : SessionState()
        object Failed : SessionState()
        object Stopping : SessionState()
        object ForDoEvent : SessionState()
        object ForTryEvent : SessionState()
        object ForNewState : SessionState()
        object Active : SessionState()

        /**
         * For example, Idle prints as "State [Idle]", which is the form the transition log shows.
         */
        override fun toString() = "State [${this::class.java.simpleName}]"
    }

    /**
     * The machine's event type, so both these subclasses and every Action can be passed to
     * transition.
     */
    sealed class ActionBase {

        object ByteAction : ActionBase() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val tmp = sequenceB
                importGuard = ((((tmp xor 111) or (tmp and 111)) shl 1) - ((tmp.inv() and 111) or (tmp and 111.inv()))) % 128
            }
        }

        object DoCharStatement : ActionBase()
        object DoStatement : ActionBase()
        object DoNewStatement : ActionBase()
        /**
         * A plain class with no equals override, so two Ready events with the same face source are
         * still unequal.
         */
        class Ready(val faceSource: FaceSource) : ActionBase()
        data class DoIfStatement(val error: JalleLorException) : ActionBase()

        object ActionBreak : ActionBase()

        /**
         * Carries the capture verdict; equality and hashCode follow the CaptureResult, so two
         * events with equal results are equal.
         */
        class ActionElse(private val value: CaptureResult) : ActionBase() {

            override fun equals(other: Any?): Boolean {
                return this === other ||
                        other is ActionElse &&
                        this.value == other.value
            }

            override fun hashCode(): Int = value.hashCode()

            fun getValue3() = value

            /**
             * ActionBase does not override toString, so the prefix is the default class name and
             * hash, followed by the described result.
             */
            override fun toString(): String = "${super.toString()} ${Describer.describe(value)}"
        }

        /**
         * Equal when the amounts compare equal with ==; the hash is the amount's own hash.
         */
        class ActionTry(private val amount: Double) : ActionBase() {

            override fun equals(other: Any?): Boolean {
                return this === other ||
                        other is ActionTry &&
                        this.amount == other.amount
            }

            override fun hashCode(): Int = amount.hashCode()

            fun getAmount() = amount

            /**
             * The amount is shown through ErrorFormatter.format after the default class name and
             * hash.
             */
            override fun toString(): String = "${super.toString()} ${ErrorFormatter.format(amount)}"
        }

        /**
         * Equality and hashCode follow the canceler alone.
         */
        class Canceled(private val canceler: Actor) : ActionBase() {

            override fun equals(other: Any?): Boolean {
                return this === other ||
                        other is Canceled &&
                        this.canceler == other.canceler
            }

            override fun hashCode(): Int = canceler.hashCode()

            fun getCanceler() = canceler

            override fun toString(): String = "Canceled(canceler=$canceler)"
        }
    }

    /**
     * The side effects a transition can carry; the handler reads them to choose which internal
     * step of FlowStates to run.
     */
    sealed class SideEffect {

        override fun toString(): String {
            val sb = StringBuilder("Action [")
            sb.append(this.javaClass.simpleName)
            sb.append(']')
            val sbStr = sb.toString()
            val i = sequenceB
            val i1 = i and 47
            val i2 = i or 47
            val i3 = (i1 and i2) + (i2 or i1)
            importGuard = i3 % 128
            if (i3 % 2 == 0) {
                throw NullPointerException()
            }
            return sbStr
        }

        object StartSession : SideEffect()
        object ResetSession : SideEffect()
        object StopSession : SideEffect()
        object Dispose : SideEffect()
        object Release : SideEffect()
        object NewGotoState : SideEffect()
        object Idle : SideEffect()
        /**
         * Passed to startSession, which publishes the Processing state with it.
         */
        data class Progress(val amount: Double) : SideEffect()
        /**
         * Built by captureRequest from the verdict's CaptureResult, despite the field's name.
         */
        data class Case(val failureReason: CaptureResult) : SideEffect()
        data class Do(val canceler: Actor) : SideEffect()
        data class NewTryState(val canceler: Actor) : SideEffect()
        data class Cancel(val reason: Actor) : SideEffect()
        /**
         * Handled by awaitCanceler: the cancel message first, then the public Canceled state.
         */
        data class AbortClaimAndReportCanceled(val canceler: Actor) : SideEffect()
        data class ClaimFailure(val error: JalleLorException) : SideEffect()
        data class ClaimError(val error: JalleLorException) : SideEffect()
        data class If(val error: JalleLorException) : SideEffect()
        data class NewElseState(val error: JalleLorException) : SideEffect()
        data class Failure(val error: JalleLorException) : SideEffect()

        object RemoveUIAndClaim : SideEffect() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard
                val i1 = i xor 123
                val i2 = ((i and 123) or i1) shl 1
                val i3 = -i1
                sequenceB = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
            }
        }

        object ByteStep : SideEffect() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val i = sequenceB
                val i1 = (i or 19) shl 1
                val i2 = -((i.inv() and 19) or (i and 19.inv()))
                importGuard = (((i1 or i2) shl 1) - (i2 xor i1)) % 128
            }
        }

        object BreakStep : SideEffect() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard
                val i1 = ((i or 93) shl 1) - (i xor 93)
                sequenceB = i1 % 128
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        object SelfStep : SideEffect() {
            private var sequenceB = 0
            private var importGuard: Int

            init {
                importGuard = 1
                val i = sequenceB + 39
                importGuard = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
            }
        }

        object NewStep : SideEffect() {
            private var importGuard = 1
            private var sequenceB = 0

            init {
                val i = importGuard + 85
                sequenceB = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }

        /**
         * Handled by awaitUiCanceler, which reads the canceler through getCanceler after the reset
         * collector is launched.
         */
        class AbortUIAndClaimAndReportCanceled(private val canceler: Actor) : SideEffect() {

            override fun equals(other: Any?): Boolean {
                val i = sequenceB
                val i1 = ((i xor 107) or (i and 107)) shl 1
                val i2 = -((i.inv() and 107) or (i and 107.inv()))
                val i3 = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
                importGuard = i3
                if (this === other) {
                    sequenceB = ((i3 and 5) + (i3 or 5)) % 128
                    return true
                }
                if (other !is AbortUIAndClaimAndReportCanceled) {
                    sequenceB = Z_2.z(
                        (i3 and 125.inv()) or (i3.inv() and 125),
                        (-(-((i3 and 125) shl 1))).inv(),
                        1,
                        128
                    )
                    val i4 = i3 and 5
                    sequenceB = (i4 + ((i3 xor 5) or i4)) % 128
                    return false
                }
                // The canceler is compared by reference with !==, not with equals, so two
                // instances are equal only when they hold the same Actor object.
                if (canceler !== other.canceler) {
                    val b = ConstantHelpers.combine(i3 xor 116, (i3 and 116) shl 1, 1, 128)
                    sequenceB = b
                    importGuard = ((b xor 31) + ((b and 31) shl 1)) % 128
                    return false
                }
                val i4 = i3 and 43
                sequenceB = ((((i3 xor 43) or i4) shl 1) - (i4.inv() and (i3 or 43))) % 128
                return true
            }

            override fun hashCode(): Int {
                val i = sequenceB
                val i1 = i xor 65
                val i2 = ((i and 65) or i1) shl 1
                val i3 = -i1
                importGuard = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
                // The hash is the canceler's hash alone.
                val hashCode = canceler.hashCode()
                val i4 = importGuard
                val i5 = i4 and 63
                val i6 = (i4 xor 63) or i5
                val i7 = ((i5 or i6) shl 1) - (i6 xor i5)
                sequenceB = i7 % 128
                if (i7 % 2 != 0) {
                    throw NullPointerException()
                }
                return hashCode
            }

            fun getCanceler(): Actor {
                val i = importGuard
                val i1 = ((i or 124) shl 1) - (i xor 124) - 1
                sequenceB = i1 % 128
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
                return canceler
            }

            override fun toString(): String {
                // The text is the class name with the canceler's own toString inside the
                // parentheses.
                val s = "AbortUIAndClaimAndReportCanceled(canceler=$canceler)"
                importGuard = (sequenceB + 93) % 128
                return s
            }

            companion object {
                private var importGuard = 1
                private var sequenceB = 0
            }
        }

        companion object {
            // Scrambled counters, updated on each call; an unexpected parity throws.
            private var importGuard = 1
            private var sequenceB = 0
        }
    }

    /**
     * Capture outcomes: Failure and Success each wrap a CaptureResult and compare by it, and Idle
     * carries nothing.
     */
    internal sealed class Action2 {
        class Failure(val payload: CaptureResult) : Action2() {
            override fun equals(other: Any?): Boolean {
                return when {
                    this === other -> {
                        true
                    }
                    other !is Failure -> false
                    payload != other.payload -> false
                    else -> true
                }
            }

            override fun hashCode(): Int {
                return payload.hashCode()
            }

            override fun toString(): String {
                // The default class name and hash from Any, followed by the result's describe()
                // text.
                return "${super.toString()} ${payload.describe()}"
            }
        }

        class Success(val payload: CaptureResult) : Action2() {
            override fun equals(other: Any?) = (this === other) || ((other is Success) && (payload == other.payload))
            override fun hashCode(): Int = payload.hashCode()
            override fun toString(): String = "${super.toString()} ${payload.describe()}"
        }

        object Idle : Action2()
    }

/**
 * Static accessors that let the collectors and side-effect lambdas reach this session's private
 * parts without widening their visibility.
 */
companion object{
    private var importGuard = 1
    private var sequenceB = 0

    // The session's parts its collectors reach through the class.
    @JvmStatic
    internal fun getStateMachine(owner: FlowStates) = owner.stateMachine

    /**
     * The Context passed to the constructor, the same one used for the reflective constructions
     * and the NonceListener.
     */
    @JvmStatic
    internal fun getAppContext(owner: FlowStates) = owner.context

    /** The session's streams (CollectFlowLambda reads the face source, camera and codec on them). */
    @JvmStatic
    internal fun getSession(owner: FlowStates) = owner.session

    /** What opens the capture screen for a ready session's assurance type (the activity launcher). */
    @JvmStatic
    internal fun getNavigator(owner: FlowStates) = owner.clock
}
}

/** The prefix of the session's transition log lines. */
private val FlowStates.tagFlow: String get() = "$tag: "

/** The open camera (null until one opens), as CameraSession publishes it. */
internal val StreamProvider.cameraSource: MutableStateFlow<CameraSource2?> get() = ComponentStreams(this).cameraState()

/** The session's transition log. */
private object Log {
    // Every transition line goes through IPLog.d under the fixed "FlowStates" tag, while tagFlow
    // adds the class tag inside the message itself.
    fun d(message: String) = IPLog.d("FlowStates", message)
}


