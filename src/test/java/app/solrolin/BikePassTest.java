package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** A bike pass from the Bike map's pass card: the purchase screen, the server's rates, the chosen rate. */
@RunWith(RobolectricTestRunner.class)
public class BikePassTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    KnownUser.store(server);
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  @Test
  public void theChosenRateOfTheServersListIsShownForPurchase() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card buy pass");
    walk.settle(1);
    // The user refreshed on opening does not close the purchase screen.
    assertTrue(walk.current() instanceof ConfirmBuyActivity);

    walk.step("tap:btBuyPass");
    assertTrue(walk.current() instanceof BuyPassActivity);
    assertTrue(walk.shows("Passe diário"));
    assertTrue(walk.shows("Passe mensal"));

    walk.step("tap:Passe mensal");
    assertTrue(walk.current() instanceof ConfirmBuyActivity);
    assertEquals("Passe mensal", ((TextView) walk.find("tvCardTitle")).getText().toString());
    assertEquals("R$ 30,00", ((TextView) walk.find("txPreco")).getText().toString());
  }
}
