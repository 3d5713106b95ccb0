package com.jallelor.sdk.capture

import android.content.Context
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.frame.CountdownEvent.CaptureStateSnapshot
import com.jallelor.sdk.frame.FrameSource2.UiState
import com.jallelor.sdk.frame.Result2
import com.jallelor.sdk.params.SessionParams
import com.jallelor.sdk.ui.UiConfig
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The base of the engine's actions contexts. The genuine-presence controller builds it bare; a
 * liveness session hands it the session's context, lens, parameters, screen wording and the
 * streams it shares with the screen (orientation in, errors, scale progress, camera metering and
 * capture mode out), and runs it on [ui].
 */
abstract class BaseActionsContext : BaseCoroutineScope {
    private var lens: CameraController? = null
    private var params: SessionParams? = null
    private var uiConfig: UiConfig? = null
    private var orientations: Flow<Orientation?>? = null
    private var errors: MutableSharedFlow<Result2>? = null
    private var scaleProgress: MutableSharedFlow<UiState>? = null
    private var metering: MutableSharedFlow<Any>? = null
    private var mode: MutableStateFlow<AssuranceType?>? = null

    constructor() : super()

    constructor(
        context: Context,
        camera: CameraController,
        params: SessionParams,
        config: UiConfig,
        orientationFlow: Flow<Orientation?>,
        resultFlow: MutableSharedFlow<Result2>,
        diagnosticsFlow: MutableSharedFlow<UiState>,
        diagnosticsFlow_: MutableSharedFlow<Any>,
        baseStateFlow: MutableStateFlow<AssuranceType?>,
        ui: CoroutineDispatcher,
    ) : super(ui) {
        this.lens = camera
        this.params = params
        this.uiConfig = config
        this.orientations = orientationFlow
        this.errors = resultFlow
        this.scaleProgress = diagnosticsFlow
        this.metering = diagnosticsFlow_
        this.mode = baseStateFlow
    }

    sealed class GPAEvent {
        /**
         * toString is shared by every subclass, so data-class events still print only their class
         * name, never their frame or snapshot contents.
         */
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAEvent [$simpleName]"
        }

        data class NewFrame(
            val frame: CameraFrame,
        ) : GPAEvent()

        data class NewCannyUI(
            val gpaViewState: CaptureStateSnapshot
        ) : GPAEvent()
    }

    /**
     * Sealed, so a when over GPAState is exhaustive with Idle and Active.
     */
    sealed class GPAState {
        override fun toString(): String {
            val simpleName = this.javaClass.simpleName
            return "GPAState [$simpleName]"
        }

        object Idle : GPAState()
        object Active : GPAState()
    }

    companion object
}
