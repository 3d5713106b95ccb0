package liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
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
import org.robolectric.shadows.ShadowCameraCharacteristics;
import server.StreamingServer;

/**
 * The capture as the wrapper starts it (JalleLorCallbackLauncher.launch): the engine's session connects
 * to the streaming server and sends it the session start, and the portrait capture screen opens with
 * its renderer and prompt, screenshots blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

  private static long sessionStarts(StreamingServer server, String token) {
    return server.received.stream().filter(r -> r.type().equals("session") && r.token.equals(token)).count();
  }

  @Test
  public void aLaunchedCaptureConnectsAndShowsTheRendererAndThePrompt() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    // The device's front camera, which the engine's camera session opens.
    CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
    ((ShadowCameraCharacteristics) Shadow.extract(front)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
    shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    StreamingServer server = new StreamingServer();
    List<String> events = new CopyOnWriteArrayList<>();
    new JalleLorCallbackLauncher().setListener(new JalleLorCallbackLauncher.Listener() {
      public void onConnecting() { events.add("connecting"); }
      public void onConnected() { events.add("connected"); }
      public void onProcessing(double progress, String message) { events.add("processing"); }
      public void onSuccess(Object result) { events.add("success"); }
      public void onFailure(Object result) { events.add("failure"); }
      public void onCanceled(Object canceler) { events.add("canceled"); }
      public void onError(Exception exception) { events.add("error " + exception); }
    }).launch(app, server.url(), "tok-9", new JalleLor.Options());
    for (int i = 0; i < 100 && !events.contains("connected"); i++) Thread.sleep(100);
    for (int i = 0; i < 100 && sessionStarts(server, "tok-9") == 0; i++) Thread.sleep(100);
    server.stop();
    assertEquals(List.of("connecting", "connected"), events);
    // What reached the server: the engine's session start, once, on the launch's token, ahead of
    // everything but the connection's telemetry.
    assertEquals(server.received.toString(), 1, sessionStarts(server, "tok-9"));
    assertEquals("session", server.received.stream().filter(r -> !r.type().equals("json")).findFirst().get().type());

    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(IntController.class.getName(), started.getComponent().getClassName());
    ActivityController<IntController> controller = Robolectric.buildActivity(IntController.class, started).setup();
    shadowOf(Looper.getMainLooper()).idle();
    IntController screen = controller.get();

    BlurView renderer = screen.findViewById(ResourceIds.id.jallelor__rendererView);
    assertTrue(renderer.isShown());
    assertTrue(renderer.isRunning());
    assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

    new PermissionCallbacks(screen).call(new PromptMessage("Centralize o rosto", null));
    TextView prompt = screen.findViewById(ResourceIds.id.jallelor__promptTextView);
    assertTrue(prompt.isShown());
    assertEquals("Centralize o rosto", prompt.getText().toString());
  }
}
