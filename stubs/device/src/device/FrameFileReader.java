package device;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

/**
 * The image reader half of the camera stand-in (a Robolectric shadow of ImageReader, named in
 * robolectric.properties): the camera ({@link FrameFileCameraSession}) hands it the frames it
 * takes for the reader's surface, the reader's listener is told on its handler, and
 * acquireLatestImage / acquireNextImage return the newest frame not yet taken.
 */
@Implements(ImageReader.class)
public class FrameFileReader extends ShadowImageReader {
  private static final Map<Surface, FrameFileReader> BY_SURFACE = new WeakHashMap<>();

  @RealObject private ImageReader reader;
  private final AtomicReference<Image> pending = new AtomicReference<>();

  /** The reader whose surface [surface] is, or null. */
  static synchronized FrameFileReader of(Surface surface) {
    return BY_SURFACE.get(surface);
  }

  @Implementation
  @Override
  protected Surface nativeGetSurface() {
    Surface surface = super.nativeGetSurface();
    synchronized (FrameFileReader.class) {
      BY_SURFACE.put(surface, this);
    }
    return surface;
  }

  int width() {
    return reader.getWidth();
  }

  int height() {
    return reader.getHeight();
  }

  /** A frame the camera drew on this reader's surface; a frame not taken yet is dropped. */
  void offer(Image image) {
    Image dropped = pending.getAndSet(image);
    if (dropped != null) dropped.close();
    ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(reader, "mListener");
    Handler handler = ReflectionHelpers.getField(reader, "mListenerHandler");
    if (listener != null && handler != null) handler.post(() -> listener.onImageAvailable(reader));
  }

  @Implementation
  protected Image acquireLatestImage() {
    return pending.getAndSet(null);
  }

  @Implementation
  protected Image acquireNextImage() {
    return pending.getAndSet(null);
  }
}
