package device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.jallelor.sdk.cameray.CameraFrame;
import java.io.File;
import java.util.List;

/**
 * Stand-in for the phone's front camera (camera2) in tests: it plays image files as preview frames at a
 * fixed rate, each with the capture result a camera2 device reports (exposure, ISO, aperture, focal
 * length, frame duration, focus distance, modes and sensor time).
 */
public final class FrameFileCamera {
    private final List<File> images;
    private final long frameDurationNs;
    private long sensorTimeNs;
    private int next;

    public FrameFileCamera(List<File> images, int fps) {
        if (images.isEmpty()) throw new IllegalArgumentException("no frame images");
        this.images = images;
        this.frameDurationNs = 1_000_000_000L / fps;
    }

    /** The next frame, cycling through the images; sensor time advances by one frame duration each call. */
    public CameraFrame nextFrame() {
        File file = images.get(next);
        next = (next + 1) % images.size();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) throw new IllegalStateException("not an image: " + file);
        sensorTimeNs += frameDurationNs;
        double t = sensorTimeNs;
        return new CameraFrame(bitmap, sensorTimeNs,
                16_666_666.0, 200.0, 1.9, 3.5, (double) frameDurationNs, 2.0,
                1.0 /* CONTROL_AE_MODE_ON */, 4.0 /* CONTINUOUS_PICTURE */, 1.0 /* AWB_MODE_AUTO */,
                0.0 /* FLASH_STATE_UNAVAILABLE */, 1.0 /* SCENE_MODE_FACE_PRIORITY */, 1.0 /* NR_MODE_FAST */,
                0.0 /* LENS_STATE_STATIONARY */, t,
                null, null, null, null, null, null);
    }
}
