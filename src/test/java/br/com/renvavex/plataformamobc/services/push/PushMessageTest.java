package br.com.renvavex.plataformamobc.services.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** A push message handed to the app's messaging service as the system would, and a tap on its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  @Test
  public void aPushMessageIsShownAndItsTapOpensTheAppOnItsPage() throws Exception {
    KnownUser.store(server);
    assertTrue(walk.launch() instanceof MainActivity);

    RemoteMessage message = new RemoteMessage.Builder("mobc@fcm.googleapis.com")
        .addData("title", "Nova estação")
        .addData("text", "A estação Praça Sete está aberta.")
        .addData("type", "WEBVIEW")
        .addData("redirect", "https://example.com/estacoes")
        .build();
    Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    shadowOf(Looper.getMainLooper()).idle();

    NotificationManager manager = (NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("Nova estação", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

    shown.get(0).contentIntent.send();
    walk.settleUntil(() -> walk.current() instanceof BrowserActivity, 10);
    assertTrue(walk.current() instanceof BrowserActivity);
    assertEquals("https://example.com/estacoes", walk.current().getIntent().getStringExtra("url"));
  }
}
