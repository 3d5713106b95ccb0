package com.jallelor.sdk.capture

import android.graphics.Bitmap
import android.util.Size
import com.jallelor.sdk.analysis.AnalysisResult
import com.jallelor.sdk.analysis.CaptureOutcome
import com.jallelor.sdk.callbacks.SizeListener
import com.jallelor.sdk.cameray.CameraCharacteristics2
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.CameraSource2
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.frame.CountdownEvent
import com.jallelor.sdk.frame.FaceFeatureExtractor
import com.jallelor.sdk.frame.FrameMessage
import com.jallelor.sdk.frame.FrameProcessor
import com.jallelor.sdk.model.FaceSource
import com.jallelor.sdk.utils.ElapsedTime
import android.graphics.RectF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import u8.K_2
import u8.L_2

/** The genuine-presence controller, built as the pipeline builder builds it, runs a capture from camera frames. */
@RunWith(RobolectricTestRunner::class)
class CaptureControllerTest {
    /** The judge finds the face too far on its first two frames, then ready. */
    private class Judge : FrameProcessor, CoroutineScope by CoroutineScope(Dispatchers.Default) {
        var judged = 0
        override fun getScope(): Bitmap? = null
        override fun getSupportError() = 0.5f
        override fun getUseFallbackScheduler(): String? = null
        override fun getWarpCore(): Double? = null
        override fun processFrame(bitmap: Bitmap, faceFeature: FaceFeature?) =
            CaptureOutcome(if (++judged < 3) AnalysisResult.TOO_FAR else AnalysisResult.READY, null)
        override fun stop() {}
    }

    private class Finder : FaceFeatureExtractor, CoroutineScope by CoroutineScope(Dispatchers.Default) {
        override suspend fun extractFeature(bitmap: Bitmap) = FaceFeature(RectF(10f, 10f, 40f, 40f), 0.5)
        override fun stop() {}
    }

    private class Sizes : SizeListener {
        override fun getAspectRatio() = 0.75f
        override suspend fun onTimestamp(elapsedTime: ElapsedTime) {}
        override fun setSession(cameraCharacteristics2: CameraCharacteristics2) {}
        override fun onSupportedSizes(list: List<Size>) {}
        override fun getFrameData() = ElapsedTime.defaultContext()
    }

    private fun <T> events() = MutableSharedFlow<T>(replay = 1000)

    @Test
    fun framesDriveAPresenceCaptureFromPreparingThroughFlashingToItsResult() = runBlocking {
        val camera = CameraSource2(CameraController.FRONT, 4f)
        val snapshots = MutableStateFlow(CountdownEvent.CaptureStateSnapshot.NO_TARGET)
        val encoderFrames = events<FrameMessage>()
        val flashes = events<Any?>()
        val frameEvents = events<Any?>()
        val cameraMessages = events<Any?>()
        val judge = Judge()
        val controller = CaptureController(
            RuntimeEnvironment.getApplication(), camera, FaceSource(JSONObject("{\"assurance_type\":\"GENUINE_PRESENCE_ASSURANCE\"}")),
            judge, Finder(), MutableStateFlow<CameraSource2?>(camera), snapshots, K_2(MutableStateFlow(0)),
            encoderFrames, flashes, Sizes(), { 1f }, frameEvents, MutableStateFlow<Any?>(null),
            L_2(events<Any?>()), events<Any?>(), events<Any?>(), MutableStateFlow<CameraSource2?>(camera),
            MutableStateFlow<Any?>(null), events<Any?>(), cameraMessages, MutableStateFlow(1f),
        )
        assertEquals(CaptureController.IdleState, controller.sessionState)

        val states = mutableListOf<CaptureController.FrameState>(controller.sessionState)
        var frameNo = 0
        while (CountdownEvent.FrameEvent.Result !in frameEvents.replayCache && frameNo < 100) {
            val frame = CameraFrame(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), frameNo * 33_000_000L)
            controller.captureFrame(CameraFrame2(frameNo++, frame))
            Thread.sleep(120)
            if (controller.sessionState != states.last()) states += controller.sessionState
        }
        Thread.sleep(100)
        if (controller.sessionState != states.last()) states += controller.sessionState
        controller.stop()

        // Preparing while the face is judged, capturing while it flashes, idle again with the result.
        assertEquals(listOf(CaptureController.IdleState, CaptureController.PreparingState, CaptureController.Capturing, CaptureController.IdleState), states)
        assertTrue(CountdownEvent.FrameEvent.Result in frameEvents.replayCache)
        assertEquals(CountdownEvent.CaptureStateSnapshot.READY, snapshots.value)
        // The flashing started, then went through the five flash colours, the last one fading out.
        val screen = frameEvents.replayCache.filterIsInstance<CountdownEvent.FrameEvent>()
        assertTrue(screen.indexOf(CountdownEvent.FrameEvent.Start) in 0 until screen.size - 1)
        assertEquals(CountdownEvent.FrameEvent.Result, screen.last())
        val colours = flashes.replayCache.filterIsInstance<CountdownEvent.EventRecord>()
        assertEquals(listOf(0.2f, 0.4f, 0.6f, 0.8f, 1f), colours.map { it.progress })
        assertEquals(1, screen.count { it == CountdownEvent.FrameEvent.Tick })
        // The camera was told the flashing started and its exposure locked.
        assertTrue(cameraMessages.replayCache.any { it.toString().contains("SetExposureLocked") })
        // Frames taken while flashing went to the encoder as supplementary frames, counted from 0.
        val sent = encoderFrames.replayCache.filterIsInstance<FrameMessage.SendFrame>()
        assertTrue(sent.isNotEmpty() && sent.all { it.isSupplementary() })
        assertEquals((0 until sent.size).toList(), sent.map { it.getFrameCount() })
    }
}
