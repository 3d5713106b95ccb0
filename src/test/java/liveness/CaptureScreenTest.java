package liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;
import com.jallelor.sdk.ResourceIds;
import com.jallelor.sdk.capture2.IntController;
import com.jallelor.sdk.capture2.PermissionCallbacks;
import com.jallelor.sdk.capture2.PromptMessage;
import com.jallelor.sdk.control.BlurView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The liveness capture screen (portrait): its renderer runs, its prompt shows, screenshots are blocked. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

  @Test
  public void theCaptureScreenShowsTheRendererAndThePrompt() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<IntController> controller = Robolectric.buildActivity(IntController.class).setup();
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
