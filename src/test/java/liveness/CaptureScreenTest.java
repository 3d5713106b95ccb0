package liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.ResourceIds;
import com.jallelor.sdk.capture2.IntController;
import com.jallelor.sdk.capture2.PermissionCallbacks;
import com.jallelor.sdk.capture2.PromptMessage;
import com.jallelor.sdk.control.BlurView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSensor;
import server.StreamingServer;

/**
 * The capture as the wrapper starts it (JalleLorCallbackLauncher.launch): the engine's session connects
 * to the streaming server and sends it the session start; once the server has opened the session, the
 * portrait capture screen opens with its renderer and prompt, screenshots blocked; the camera's frames
 * go through the face path to the server, and closing the screen cancels the capture.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

  private static long sessionStarts(StreamingServer server, String token) {
    return server.received.stream().filter(r -> r.type().equals("session") && r.token.equals(token)).count();
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> events = new CopyOnWriteArrayList<>();

  /**
   * The device: a front camera, which the engine's camera session opens, and a video encoder, which
   * the session's codec choice needs.
   */
  private void device() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
    ((ShadowCameraCharacteristics) Shadow.extract(front)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
    shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 640, 480)).setColorFormats(new int[] {21}).build())
        .build());
  }

  /** Launches the capture and returns the screen the engine opens once the server has opened the session. */
  private IntController launch(StreamingServer server) throws Exception {
    device();
    new JalleLorCallbackLauncher().setListener(new JalleLorCallbackLauncher.Listener() {
      public void onConnecting() { events.add("connecting"); }
      public void onConnected() { events.add("connected"); }
      public void onProcessing(double progress, String message) { events.add("processing"); }
      public void onSuccess(Object result) { events.add("success"); }
      public void onFailure(Object result) { events.add("failure"); }
      public void onCanceled(Object canceler) { events.add("canceled"); }
      public void onError(Exception exception) { events.add("error " + exception); }
    }).launch(app, server.url(), "tok-9", new JalleLor.Options());
    Intent started = null;
    for (int i = 0; i < 100 && started == null; i++) {
      Thread.sleep(100);
      started = shadowOf(app).getNextStartedActivity();
    }
    assertEquals(IntController.class.getName(), started.getComponent().getClassName());
    ActivityController<IntController> controller = Robolectric.buildActivity(IntController.class, started).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  @Test
  public void aLaunchedCaptureConnectsAndShowsTheRendererAndThePrompt() throws Exception {
    StreamingServer server = new StreamingServer();
    IntController screen = launch(server);
    Thread.sleep(500);
    server.stop();
    assertEquals(List.of("connecting", "connected"), events);
    // What reached the server: the engine's session start, once, on the launch's token, ahead of
    // everything but the connection's telemetry.
    assertEquals(server.received.toString(), 1, sessionStarts(server, "tok-9"));
    assertEquals("session", server.received.stream().filter(r -> !r.type().equals("json")).findFirst().get().type());
    // The screen opened once.
    assertNull(shadowOf(app).getNextStartedActivity());

    BlurView renderer = screen.findViewById(ResourceIds.id.jallelor__rendererView);
    assertTrue(renderer.isShown());
    assertTrue(renderer.isRunning());
    assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

    new PermissionCallbacks(screen).call(new PromptMessage("Centralize o rosto", null));
    TextView prompt = screen.findViewById(ResourceIds.id.jallelor__promptTextView);
    assertTrue(prompt.isShown());
    assertEquals("Centralize o rosto", prompt.getText().toString());
  }

  @Test
  public void theCamerasFramesOfALivenessCaptureReachTheServer() throws Exception {
    // With an accelerometer the client offers liveness, and the server opens a liveness session.
    shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    StreamingServer server = new StreamingServer();
    launch(server);
    for (int i = 0; i < 150 && !events.contains("processing"); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    server.stop();
    // The face path's samples of the camera's frames, encoded and streamed on the launch's token.
    StreamingServer.Received video = server.received.stream().filter(r -> r.type().equals("video")).findFirst().get();
    assertEquals("tok-9", video.token);
    assertEquals("FRONT", video.fields.get("camera").getStringValue());
    assertFalse(video.fields.get("video").getStringValue().isEmpty());
    assertTrue(events.contains("processing"));
  }

  @Test
  public void closingTheScreenCancelsTheCaptureOnTheServer() throws Exception {
    StreamingServer server = new StreamingServer();
    IntController screen = launch(server);
    screen.findViewById(ResourceIds.id.jallelor__closeButtonImageView).performClick();
    for (int i = 0; i < 100 && server.received.stream().noneMatch(r -> r.type().equals("text")); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    server.stop();
    // The claim tells the server the user canceled.
    assertEquals("USER", server.received.stream().filter(r -> r.type().equals("text")).findFirst().get().fields.get("text").getStringValue());
  }
}
