package com.jallelor.sdk.finallyaction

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
import com.jallelor.sdk.utils.ScopeUtils
import com.tinder.StateMachine
import kotlinx.coroutines.launch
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

internal class FlowStates private constructor(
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
    dispatcher: CoroutineDispatcher
) : BaseCoroutineScope(dispatcher), Cancellable {

    private val cipher: KeyType = platformServices.cryptoKey
    private val pendingFrames = FlowDefaults()

    private lateinit var pendingResult: Any
    private lateinit var pendingValue: Any

    private lateinit var listener: NonceListener

    init {
        ScopeUtils.connect(this)
        launch(q_2.b) {
            // Both values come from constructors that are resolved by key and cached
            pendingResult = try {
                val cache = ReflectionHelper.constructorCache
                // Each reflective target has its own fixed cache key, so the two lookups below
                // never share or overwrite an entry.
                var constructor = cache[-851986617]
                if (constructor == null) {
                    constructor = (ReflectionHelper.resolveClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 29,
                        (47914 - KeyEvent.normalizeMetaState(0)).toChar(),
                        ViewConfiguration.getZoomControlsTimeout().sign - 1
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    // Storing the resolved constructor means later instances skip class resolution
                    // and lookup; a concurrent miss only repeats the lookup and stores an
                    // equivalent entry.
                    cache[-851986617] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                // Reflective construction wraps constructor failures in InvocationTargetException;
                // rethrowing the cause surfaces the real error, falling back to the throwable
                // itself when there is no cause.
                throw e.cause ?: e
            }
            pendingValue = try {
                val cache = ReflectionHelper.constructorCache
                var constructor = cache[1838229823]
                if (constructor == null) {
                    constructor = (ReflectionHelper.resolveClass(
                        TextUtils.getOffsetBefore("", 0) + 30,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        124 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    ) as Class<*>).getDeclaredConstructor(Context::class.java)
                    // Same caching rule as above, under this lookup's own key.
                    cache[1838229823] = constructor
                }
                (constructor as Constructor<*>).newInstance(context)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The listener is also lateinit and set asynchronously; nothing here orders it before the
        // event collectors that may use it.
        launch { listener = NonceListener(context) }

        // Each event stream is collected in its own coroutine, so a slow or suspended collector on
        // one stream does not block the others.
        launch {
            session.stateEvents.collect(StateEventCollector(this, this@FlowStates))
        }
        launch {
            session.progressEvents.collect(ProgressEventCollector(this, this@FlowStates))
        }
        launch {
            // Unlike the other collectors, result events go through a Disposable wrapper with an
            // argument of 1.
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

    /**
     * This property is initialized after the init block in declaration order, so coroutines
     * launched above can run before the state machine exists if the dispatcher runs them
     * immediately.
     */
    private val stateMachine = StateMachine.create<SessionState, ActionBase, SideEffect> {
        val counter = AtomicInteger()
        // A single-thread scheduler serializes transition side effects in the order they are
        // submitted.
        val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1, I0_2("ActionsContext", counter))
        val executorContext = f0_2(executor)

        // Every session begins in Idle; the states registered below define which actions move it
        // on.
        initialState(SessionState.Idle)

        state<SessionState.Idle>(IdleStateSetup)

        state<SessionState.Paused>(PausedStateTransitions)

        state<SessionState.Finished>(GraphRegistrationLambda)

        state<SessionState.Starting>(StartingStateTransitions)

        state<SessionState.Stopping>(StoppingStateSetup)

        state<SessionState.Failed>(TransitionRegistrar)

        state<SessionState.Cancelled>(CancelledStateHandler)

        onTransition(EventHandlerLambda(this, this@FlowStates, executorContext))
    }

}
