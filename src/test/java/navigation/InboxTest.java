package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The Usage tab's messages: the inbox the server holds, a message opened and marked read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InboxTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void setUp() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private int usageBadge() {
    BottomNavigationView tabs = (BottomNavigationView) walk.find("navigation");
    return tabs.getBadge(R.id.NavigationUsage) == null || !tabs.getBadge(R.id.NavigationUsage).isVisible()
        ? 0 : tabs.getBadge(R.id.NavigationUsage).getNumber();
  }

  private static boolean bold(TextView text) {
    return text.getTypeface() != null && text.getTypeface().isBold();
  }

  @Test
  public void anOpenedMessageIsMarkedReadOnTheServerAndLeavesTheBadge() throws Exception {
    KnownUser.store(server);
    String message = server.addInboxMessage(KnownUser.PHONE, "Aviso", "Nova estação na Savassi");
    walk.launch();
    walk.settleUntil(() -> walk.current() instanceof MainActivity && usageBadge() > 0, 5);
    int unread = usageBadge();
    walk.step("tap:NavigationUsage");

    walk.run("tap:Notifications");
    walk.settleUntil(() -> walk.current() instanceof MessageActivity && walk.shows("Nova estação na Savassi"), 5);
    assertTrue(bold((TextView) walk.find("Nova estação na Savassi")));
    walk.run("tap:Nova estação na Savassi");
    walk.settleUntil(() -> server.inboxRead(KnownUser.PHONE, message) && walk.shows("Nova estação na Savassi")
        && !bold((TextView) walk.find("Nova estação na Savassi")), 5);
    assertTrue(server.inboxRead(KnownUser.PHONE, message));
    assertFalse(bold((TextView) walk.find("Nova estação na Savassi")));

    walk.run("back");
    walk.settleUntil(() -> walk.current() instanceof MainActivity && usageBadge() == unread - 1, 5);
    assertEquals(unread - 1, usageBadge());
  }
}
