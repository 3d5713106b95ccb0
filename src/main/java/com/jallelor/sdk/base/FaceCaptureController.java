/*
 * Takes camera frames and bitmaps that may come with a detected face. It sends the face level and
 * a grayscale crop of the face's central region to a SignalTracker, then maps the tracker's flags
 * to an AnalysisResult packed with its thresholds. Raw frame data goes straight to the tracker
 * through applyConfig. On CAMERA1, startCapture decides whether frames are analysed (running) or
 * return null while a resume is awaited.
 */
package com.jallelor.sdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.jallelor.sdk.analysis.AnalysisResult;
import com.jallelor.sdk.analysis.CaptureOutcome;
import com.jallelor.sdk.cameray.CameraCharacteristics2;
import com.jallelor.sdk.cameray.CameraFrame;
import com.jallelor.sdk.cameray.CameraOptions;
import com.jallelor.sdk.face.model.FaceFeature;

// Feeds face crops to a SignalTracker and turns its state into a frame outcome.
// On CAMERA1 it also tells the listener when capture is suspended or resumed, based on elapsed time.
public class FaceCaptureController implements FrameListener {

    private final SignalTracker engine;
    private final CameraCharacteristics2 cameraMode;
    private final FrameListener.ListenerCallback listener;
    /**
     * The most recent grayscale face crop; it is set to null on any analysed frame without a face.
     */
    @Nullable private Bitmap lastBitmap;
    private boolean running = false;
    /**
     * Set when a running CAMERA1 capture is suspended by the tracker's delay check, so the next
     * non-running frame resumes even without a face or timeout.
     */
    private boolean waitingForFace = false;
    /**
     * The CAMERA1 clock origin for the elapsed time passed to the tracker's delay and timeout
     * checks.
     */
    private long startTime = 0L;

    private  boolean isCamera1() {
         if (cameraMode == CameraCharacteristics2.CAMERA1) {
             return true;
         } else {
             return false;
         }
    }

    private boolean isFrameDelayed(long frameDuration) {
        return engine.checkTimeout(frameDuration);
    }

    private boolean isTimeoutReached(long timeout) {
        return engine.updateSettled(timeout);
    }

    @Override
    public final void onFrameData(CameraFrame cameraFrame) {
        engine.applyConfig(cameraFrame);
    }

    public FaceCaptureController(Context context, CameraCharacteristics2 cameraMode, TrackerSettings analysisSettings, FrameListener.ListenerCallback listener, CameraOptions cameraOptions) {
        engine = new SignalTracker(context, analysisSettings, cameraOptions);
        this.cameraMode = cameraMode;
        this.listener = listener;
    }

    private void resetEngine() {
        engine.resetState();
    }

    @Override
    public final void startCapture(boolean getFaceCalled) {
        if (isCamera1()) {
            running = getFaceCalled;
            startTime = System.currentTimeMillis();
            if (getFaceCalled) {
                resetEngine();
            }
        }
    }

    @Override
    public final void setScale(float formatScaler) {
        engine.setRate(formatScaler);
    }

    @Override
    @Nullable
    public final CaptureOutcome getFaceResult(Bitmap bitmap, @Nullable FaceFeature faceFeature) {
        if (isCamera1()) {
            return createFrameResult(bitmap, faceFeature);
        } else {
            return createCroppedResult(bitmap, faceFeature);
        }
    }

    private CaptureOutcome createFrameResult(Bitmap bitmap, @Nullable FaceFeature faceFeature) {
        long delta = System.currentTimeMillis() - startTime;
        // A running frame is analysed before any suspend check, so tracker state is updated even
        // for a frame that triggers suspension.
        if(running) {
            CaptureOutcome frameResult = createCroppedResult(bitmap, faceFeature);
            if (faceFeature == null) {
                listener.onCaptureSuspended();
            } else {
                if (isFrameDelayed(delta)) {
                    waitingForFace = true;
                    listener.onCaptureSuspended();
                }
            }
            return frameResult;
        } else {
            // While stopped, a face, a pending suspension or a tracker timeout sends a resume.
            // Clearing the flag means one suspension forces only one resume on its own.
            if (faceFeature != null || waitingForFace || isTimeoutReached(delta)) {
                waitingForFace = false;
                listener.onCaptureResumed();
            }
        }
        return null;
    }

    private synchronized void applyCameraMode(ScoreThresholds output) {
        // This overrides whatever buildResult set: disabled on CAMERA1, enabled otherwise.
        output.enabled = !isCamera1();
    }

    private CaptureOutcome createCroppedResult(Bitmap bitmap, @Nullable FaceFeature faceFeature) {
        // Without a face, the level, curve and stored crop are cleared so data from an earlier
        // frame does not feed this result.
        if (faceFeature == null) {
            engine.applyLevel(null);
            engine.setCurve(null);
            lastBitmap = null;
        } else {
            final RectF bounds = faceFeature.getBounds();
            // Example: with 200x100 bounds, the half-margins are 60 and 20, so the crop starts at
            // (left+60, top+20) and is 80x60, keeping the central 40% of the width and 60% of the
            // height.
            final int halfCropWidth = (int) ((bounds.right - bounds.left) * 0.6 / 2.0);
            final int halfCropHeight = (int) ((bounds.bottom - bounds.top) * 0.4 / 2.0);
            // The vertical offset uses the vertical margin.
            Bitmap cropped = BitmapUtils.cropToGrayscale(
                    bitmap,
                    (int) bounds.left + halfCropWidth,
                    (int) bounds.top + halfCropHeight,
                    (int) (bounds.right - bounds.left) - halfCropWidth * 2,
                    (int) (bounds.bottom - bounds.top) - halfCropHeight * 2
            );
            lastBitmap = cropped;
            PixelHistogram histogram = new PixelHistogram(cropped);
            engine.applyLevel(faceFeature.getLevel());
            engine.setCurve(histogram);
        }
        // Called after the level and curve are set, so the thresholds reflect this frame.
        ScoreThresholds thresholds = engine.buildResult(isCamera1());
        applyCameraMode(thresholds);
        AnalysisResult result = AnalysisResult.READY;
        // The checks run in order and the first match wins; READY stays only when none apply.
        if (faceFeature == null) {
            result = AnalysisResult.NO_FACE;
        } else if (engine.getHasTarget()) {
            result = AnalysisResult.TOO_BRIGHT;
        } else if (engine.getRightReady()) {
            result = AnalysisResult.TOO_FAR;
        } else if (engine.getLeftReady()) {
            result = AnalysisResult.TOO_CLOSE;
        }
        CaptureOutcome frameResult = new CaptureOutcome(result, thresholds);
        return frameResult;
    }

    @Override
    @Nullable
    public final Bitmap getLastBitmap() {
        return lastBitmap;
    }


    @Override
    public final String getStatus() {
        return engine.describeState();
    }

    @Override
    public final double getScore() {
        return engine.getLastDuration();
    }
}
