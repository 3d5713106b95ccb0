/*
 * Runs face detection on one bitmap at a time and reports timing to a frame listener. Each call
 * locks a mutex, resumes the timer, resets the listener and detects, then signals stop only when a
 * feature is found. Finally it ticks and pauses the timer and passes both timer snapshots to the
 * listener.
 */
package com.jallelor.sdk.capture

import android.graphics.Bitmap
import com.jallelor.sdk.callbacks.FrameListener
import com.jallelor.sdk.face.FaceDetector
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.graphics.FrameTimer
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineDispatcher
import q8.U_2

internal class FaceFeatureExtractorImpl internal constructor(
    private val session: FrameListener,
    scope: CoroutineDispatcher = U_2.b
) :
    BaseCoroutineScope(scope),
    FaceFeatureExtractor {

    private val scheduler = FrameTimer()
    /**
     * Lets only one extractFeature call at a time drive the shared timer and listener.
     */
    private val dispatcher = Mutex()
    private val detector = FaceDetector()

    init {
        session.onStart()
    }

    override suspend fun extractFeature(bitmap: Bitmap): FaceFeature? = dispatcher.withLock {
        var feature: FaceFeature? = null
        with(scheduler) { resume() }

        session.onReset()
        feature = detector.detect(bitmap)

        // A null result skips onStop, but prepareSession still runs.
        feature?.let {
            session.onStop()
        }
        prepareSession()
        feature  // This is the value that will be returned from the coroutine
    }

    /**
     * Runs inside the caller's lock, so the pause and both snapshots cover that same call's
     * detection.
     */
    private suspend fun prepareSession() {
        scheduler.tick()
        scheduler.pause()
        session.onFrameRange(scheduler.getSnapshotFromRates(), scheduler.getSnapshot())
    }
}
