/*
 * Checks the capture options against the current face source and configuration. If they pass, it
 * binds a frame source from the session manager; if not, it reports an InvalidOptionsException
 * through the event sink. The init block collects a flow built from the face and camera flows into
 * SessionStateCollector, which calls awaitCaseResult on each emission. Calling init starts
 * forwarding numbered camera frames to activeScope, and doStop stops and clears that scope.
 */
package com.jallelor.sdk.capture

import android.content.Context

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.callbacks.Runnable2
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.InvalidOptionsException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.frame.FrameSource
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.frame.Startable
import com.jallelor.sdk.navigation.SessionManager
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.CoroutineUtils

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import q8.U_2

import u8.G_2
import kotlinx.coroutines.flow.MutableSharedFlow as I_2
import kotlinx.coroutines.flow.Flow as N_2
import u8.h_2

internal class VerificationSession(
    private val context: Context,
    private val tokenSource: SessionManager,
    private val configuration: CaptureConfig.ElapsedTimer,
    private val faceFlow: StateFlow<FaceSource?>,
    private val cameraFlow: StateFlow<CameraSource2>,
    private val dataFlow: N_2<CameraFrame>,
    private val eventSink: I_2<Result2>,
    private val lifecycleHandler: Runnable2,
    dispatcher: CoroutineDispatcher = U_2.b
) : BaseCoroutineScope(dispatcher), Startable {

    /**
     * Set only by the valid branch of awaitCaseResult and cleared by doStop; while it is null,
     * CameraEventCollector discards incoming frames.
     */
    internal var activeScope: FrameSource? = null

    init {
        // Re-check the options when the sources change
        launch {
            G_2(h_2(faceFlow), h_2(cameraFlow), FlowTransformLambda)
                .collect(SessionStateCollector(this@VerificationSession))
        }
    }

    internal suspend fun awaitCaseResult() {
        when (val state = validateOptions()) {
            is SessionState.Idle -> {
                // Bind the session once the options are valid
                tokenSource.prepareSession(
                    cameraView = cameraFlow.value,
                    session = faceFlow.value
                )
                // Read after prepareSession so it holds the session that call installed; an
                // invalid recheck leaves the previous value in place.
                activeScope = tokenSource.activeSession
            }

            is SessionState.ErrorState -> {
                // tryEmit never suspends, so reporting does not block the collector; whether the
                // error is delivered depends on the sink's buffer and subscribers.
                eventSink.tryEmit(
                    Result2.Error(
                        InvalidOptionsException(
                            context,
                            state.message
                        )
                    )
                )
            }
        }
    }

    private fun validateOptions(): SessionState {
        // A null face source gives a null assurance type, so the first rule cannot match and only
        // the filter rule applies.
        val assuranceType = faceFlow.value?.getAssuranceType()
        val filterSelection = configuration.getFilter()

        // Order matters: under Genuine Presence Assurance, a Natural BLUR filter with exterior
        // effects off reports only the first message.
        return when {
            assuranceType == AssuranceType.GENUINE_PRESENCE_ASSURANCE && filterSelection is CaptureConfig.Filter.Natural -> {
                SessionState.ErrorState("NaturalFilter is not available for Genuine Presence Assurance")
            }

            filterSelection is CaptureConfig.Filter.Natural &&
                    filterSelection.getBlurMode() == CaptureConfig.BlurMode.BLUR &&
                    !configuration.isExteriorEffectsEnabled -> {
                SessionState.ErrorState("Blur filter cannot be used when exterior effects are disabled")
            }

            else -> SessionState.Idle
        }
    }

    /**
     * Binds the scope before running the lifecycle handler, then starts the frame bridge; frames
     * are forwarded only once activeScope is set.
     */
    override fun init() {
        CoroutineUtils.bind(this)
        lifecycleHandler.run()

        // Bridge camera events to active frame source, numbered in the order the camera delivered them
        launch {
            // Pre-increment makes the first frame number 1; the counter lives inside this
            // coroutine, so another call to init starts again at 1.
            var number = 0
            dataFlow.map { CameraFrame2(++number, it) }.collect(CameraEventCollector(this@VerificationSession))
        }
    }

    override fun doStop() {
        // Stops the bound frame source before dropping the reference; a later valid recheck binds
        // a new one.
        activeScope?.stop()
        activeScope = null
    }

    override fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // SDK exceptions pass through unchanged; any other throwable is wrapped so listeners
        // always get an JalleLorException.
        eventSink.tryEmit(Result2.Error(exception as? JalleLorException ?: UnexpectedErrorException(this.context, exception)))
        // The error event is published before the base handler runs.
        super.handleCoroutineException(context, exception)
    }

    /**
     * Result of validateOptions: Idle means the options are valid, and ErrorState carries the
     * message used for InvalidOptionsException.
     */
    sealed class SessionState {
        object Idle : SessionState()
        class ErrorState(val message: String) : SessionState()
    }
}
