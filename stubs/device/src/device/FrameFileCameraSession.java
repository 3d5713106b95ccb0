package device;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;
import com.jallelor.sdk.cameray.CameraFrame;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.TotalCaptureResultBuilder;

/**
 * The device's camera (a Robolectric shadow of camera2's capture session, named in
 * robolectric.properties; Robolectric's own delivers no images): while a repeating request runs, it
 * takes a frame from image files ({@link FrameFileCamera}, by default stubs/device/frames/face.png)
 * at the request's frame rate, reports its capture result (exposure, ISO, aperture, focal length,
 * frame duration, focus distance, modes, lens state, sensor time) to the request's callback and
 * draws it as a YUV_420_888 image on each of the request's image reader surfaces
 * ({@link FrameFileReader}).
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
public class FrameFileCameraSession extends ShadowCameraCaptureSessionImpl {
  private static volatile List<File> images = List.of(new File("stubs/device/frames/face.png"));

  /** The sensor's clock: real time (Robolectric's loopers run delayed messages on a paused clock). */
  private static final ScheduledExecutorService SENSOR = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "camera sensor");
    t.setDaemon(true);
    return t;
  });

  @RealObject private CameraCaptureSession session;
  private ScheduledFuture<?> repeating;

  /** The image files the camera plays, in turn. */
  public static void play(File... files) {
    images = Arrays.asList(files);
  }

  @Implementation
  @Override
  protected synchronized int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
    stopRepeating();
    Range<Integer> fps = request.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
    FrameFileCamera camera = new FrameFileCamera(images, fps == null ? 30 : fps.getUpper());
    long periodMs = 1000 / (fps == null ? 30 : fps.getUpper());
    Handler on = handler != null ? handler : new Handler(Looper.myLooper());
    repeating = SENSOR.scheduleAtFixedRate(() -> {
      CameraFrame frame = camera.nextFrame();
      on.post(() -> {
        if (callback != null) callback.onCaptureCompleted(session, request, result(frame));
      });
      for (Surface target : request.getTargets()) {
        FrameFileReader reader = FrameFileReader.of(target);
        if (reader != null) reader.offer(new YuvFrame(frame.getBitmap(), reader.width(), reader.height(), frame.getTimestamp()));
      }
    }, 0, periodMs, TimeUnit.MILLISECONDS);
    return 1;
  }

  @Implementation
  protected synchronized void stopRepeating() {
    if (repeating != null) repeating.cancel(false);
    repeating = null;
  }

  @Implementation
  @Override
  protected void close() {
    stopRepeating();
    super.close();
  }

  private static TotalCaptureResult result(CameraFrame f) {
    return TotalCaptureResultBuilder.newBuilder()
        .set(CaptureResult.SENSOR_EXPOSURE_TIME, f.getExposureTime().longValue())
        .set(CaptureResult.SENSOR_SENSITIVITY, f.getSensitivity().intValue())
        .set(CaptureResult.LENS_APERTURE, f.getAperture().floatValue())
        .set(CaptureResult.LENS_FOCAL_LENGTH, f.getFocalLength().floatValue())
        .set(CaptureResult.SENSOR_FRAME_DURATION, f.getFrameDuration().longValue())
        .set(CaptureResult.LENS_FOCUS_DISTANCE, f.getFocusDistance().floatValue())
        .set(CaptureResult.CONTROL_AE_MODE, f.getExposureMode().intValue())
        .set(CaptureResult.CONTROL_AF_MODE, f.getFocusMode().intValue())
        .set(CaptureResult.CONTROL_AWB_MODE, f.getWhiteBalanceMode().intValue())
        .set(CaptureResult.FLASH_STATE, f.getFlashState().intValue())
        .set(CaptureResult.CONTROL_SCENE_MODE, f.getSceneMode().intValue())
        .set(CaptureResult.NOISE_REDUCTION_MODE, f.getNoiseReductionMode().intValue())
        .set(CaptureResult.LENS_STATE, f.getLensState().intValue())
        .set(CaptureResult.SENSOR_TIMESTAMP, f.getTimestamp())
        .build();
  }

  /** A frame as the camera hands it to an image reader: YUV_420_888, planar (BT.601), scaled to the reader's size. */
  private static final class YuvFrame extends Image {
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;

    YuvFrame(Bitmap bitmap, int width, int height, long timestamp) {
      this.width = width;
      this.height = height;
      this.timestamp = timestamp;
      int bw = bitmap.getWidth();
      int bh = bitmap.getHeight();
      int[] argb = new int[bw * bh];
      bitmap.getPixels(argb, 0, bw, 0, 0, bw, bh);
      int cw = (width + 1) / 2;
      int ch = (height + 1) / 2;
      byte[] y = new byte[width * height];
      byte[] u = new byte[cw * ch];
      byte[] v = new byte[cw * ch];
      for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
          int c = argb[(row * bh / height) * bw + col * bw / width];
          int r = (c >> 16) & 0xff;
          int g = (c >> 8) & 0xff;
          int b = c & 0xff;
          y[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
          if (row % 2 == 0 && col % 2 == 0) {
            u[(row / 2) * cw + col / 2] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
            v[(row / 2) * cw + col / 2] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
          }
        }
      }
      planes = new Plane[] {plane(y, width), plane(u, cw), plane(v, cw)};
    }

    private static Plane plane(byte[] data, int rowStride) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      return new Plane() {
        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return buffer; }
      };
    }

    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return timestamp; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return planes; }
    @Override public void close() { }
  }
}
