package com.jallelor.sdk.base;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.jallelor.sdk.analysis.CaptureOutcome;
import com.jallelor.sdk.cameray.CameraFrame;
import com.jallelor.sdk.face.model.FaceFeature;

/** Judges preview frames for a capture: each frame's face against the tracker's formulas. */
public interface FrameListener {

    /** Told when the capture has to wait (no face, or too long) and when it may go on. */
    interface ListenerCallback {
        void onCaptureSuspended();

        void onCaptureResumed();
    }

    void onFrameData(CameraFrame cameraFrame);

    void startCapture(boolean getFaceCalled);

    void setScale(float formatScaler);

    @Nullable
    CaptureOutcome getFaceResult(Bitmap bitmap, @Nullable FaceFeature faceFeature);

    @Nullable
    Bitmap getLastBitmap();

    String getStatus();

    double getScore();
}
