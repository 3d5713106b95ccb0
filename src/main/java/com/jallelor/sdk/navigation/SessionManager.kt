/*
 * Builds the frame-processing session for a camera source and a face source, picking a liveness or
 * a genuine-presence pipeline from the source's assurance type. prepareSession stores both inputs
 * under a mutex and then calls startSession, which publishes the result through activeSession. The
 * face detector, image processor and timer are built lazily from the shared components and are
 * reused by every session this manager creates. If either input is null, activeSession keeps its
 * previous value.
 */
package com.jallelor.sdk.navigation

import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.capture.CaptureController
import com.jallelor.sdk.capture.LivenessSession
import com.jallelor.sdk.capture.FaceCaptureSession
import com.jallelor.sdk.capture.FaceFeatureExtractorImpl
import com.jallelor.sdk.capture.SessionHelper
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.frame.FrameSource
import com.jallelor.sdk.io.SdkComponents
import u8.K_2
import u8.L_2
import kotlinx.coroutines.sync.Mutex as a_2
import kotlinx.coroutines.sync.Mutex as d_2
import z8.e_2

class SessionManager(val components: SdkComponents) {

    /**
     * Mutex held for all of prepareSession, so concurrent callers cannot interleave their writes
     * to cameraView and session with another caller's startSession.
     */
    private val dispatcher: a_2 = e_2.a()
    /**
     * Built on first access and then reused, since both pipeline branches take this same detector
     * instance.
     */
    private val faceDetector: FaceFeatureExtractor by lazy(::createTracker)
    /**
     * Only the genuine-presence branch reads this, so the SessionHelper is created only when that
     * branch first runs.
     */
    private val imageProcessor: FrameProcessor by lazy(::createHelper)
    /**
     * Only the liveness branch reads this, so the FaceCaptureSession is built on its first
     * liveness start.
     */
    private val timer by lazy { createTimer() }

    /**
     * Written only inside prepareSession while the lock is held; a null value makes startSession
     * do nothing.
     */
    private var session: FaceSource? = null

    private var cameraView: CameraSource2? = null
    /**
     * Readable from outside but set only by startSession; each successful start replaces the
     * previous value without touching the old session.
     */
    var activeSession: FrameSource? = null
        private set

    private fun startSession() {
        // The early returns leave activeSession as it was, so a call with a null camera keeps the
        // earlier session.
        val cameraView = cameraView ?: return
        val session = session ?: return

        val context = components.context()

        // Used as an expression, so the compiler requires every AssuranceType constant to have a
        // branch.
        activeSession = when (session.getAssuranceType()) {
            AssuranceType.LIVENESS -> {
                LivenessSession(
                    context,
                    cameraView,
                    session,
                    faceDetector,
                    components.streams().livenessEvents(),
                    components.streams().livenessState(),
                    L_2(components.streams().frameEvents()),
                    components.streams().captureEvents(),
                    components.streams().captureState(),
                    components.streams().detectionState(),
                    L_2(components.streams().detectionEvents()),
                    L_2(components.streams().progressState()),
                    L_2(components.streams().faceEvents()),
                    L_2(components.streams().lightingEvents()),
                    components.streams().faceState(),
                    components.streams().poseState(),
                    components.streams().cameraState(),
                    components.streams().cameraEvents(),
                    components.streams().statusEvents(),
                    components.streams().statusState(),
                    components.sampleLoader(),
                    timer,
                )
            }
            AssuranceType.GENUINE_PRESENCE_ASSURANCE -> {
                CaptureController(
                    context,
                    cameraView,
                    session,
                    imageProcessor,
                    faceDetector,
                    components.streams().cameraState(),
                    components.streams().assuranceEvents(),
                    K_2(components.streams().assuranceState()),
                    components.streams().flashState(),
                    components.streams().colorState(),
                    components.settings().reporter(),
                    components.settings().handler(),
                    components.streams().brightnessState(),
                    // Guess: the controller takes state streams here (it reads neither), so the camera
                    // properties and tracker settings rather than the event streams of the liveness call.
                    components.streams().imageState(),
                    L_2(components.streams().faceEvents()),
                    components.streams().faceState(),
                    components.streams().poseState(),
                    components.streams().cameraState(),
                    components.streams().trackerState(),
                    components.streams().exposureState(),
                    components.streams().statusState(),
                    components.streams().resultEvents(),
                )
            }
        }
    }

    /**
     * Configured only from the face settings, and shared by both pipelines through the lazy field.
     */
    private fun createTracker(): FaceFeatureExtractorImpl {
        return FaceFeatureExtractorImpl(
            components.settings().faceSettings()
        )
    }

    private fun createHelper(): SessionHelper {
        return SessionHelper(
            components.context(),
            L_2(components.streams().sampleEvents()),
            components.streams().brightnessState(),
            L_2(components.streams().imageEvents()),
            K_2(components.streams().imageState()),
            K_2(components.streams().trackerState()),
            components.callbacks()
        )
    }

    /**
     * Ties the sample channel to the configured timeout; only the liveness session receives it.
     */
    private fun createTimer(): FaceCaptureSession {
        return FaceCaptureSession(
            components.streams().sampleChannel(),
            components.settings().timeout()
        )
    }

    /**
     * Suspends rather than blocking a thread while another preparation holds the lock.
     */
    suspend fun prepareSession(
        cameraView: CameraSource2?,
        session: FaceSource?,
    ) {
        // Only one preparation runs at a time; the lock is released even if starting fails.
        val lock = dispatcher as d_2
        // Acquired before the try block, so the finally block only unlocks a lock this call
        // actually holds.
        lock.lock()
        try {
            this.cameraView = cameraView
            this.session = session
            startSession()
        } finally {
            // Passes a null owner to match the owner-less lock call above.
            lock.unlock(null)
        }

    }

}
