package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity;
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** A bike pass from the Bike map's pass card: the purchase screen, the server's rates, the chosen rate, the payment. */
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

  /** The last dialog's positive button. */
  private void confirmTheDialog() {
    ((AlertDialog) walk.dialogs().get(walk.dialogs().size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
  }

  @Test
  public void aPassPaidByCardIsHeldOnTheServerAndShownOnTheMap() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationBike");
    walk.step("tap:Map card buy pass");
    walk.step("tap:btBuyPass");
    walk.step("tap:Passe mensal");

    // The payment chooser offers the cards only; a card is added there and picked as credit.
    walk.step("tap:btPaymentOption");
    assertTrue(walk.current() instanceof TurnCardActivity);
    walk.step("tap:buttonAddNewCard");
    walk.step("type:tieditNameCard=ANA LIMA");
    walk.step("type:tieditNumberCard=4111111111111111");
    walk.step("type:tieditExpires=1230");
    walk.step("type:tieditSecurityCode=123");
    walk.step("tap:btRegisterCard");
    walk.settleUntil(() -> walk.current() instanceof TurnCardActivity, 5);
    walk.step("tap:VISA final 1111");
    AlertDialog kind = (AlertDialog) walk.dialogs().get(walk.dialogs().size() - 1);
    kind.getListView().performItemClick(null, 0, 0);
    confirmTheDialog();
    walk.settleUntil(() -> walk.current() instanceof ConfirmBuyActivity, 5);
    assertTrue(((TextView) walk.find("txPaymentDescription")).getText().toString().contains("1111"));

    // Buy: the card's security code, then the password.
    server.approveNextCardCharge();
    walk.step("tap:btBuyAssinature");
    walk.step("type:editText=123");
    walk.step("tap:firstButton");
    confirmTheDialog();
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 5);

    assertTrue(walk.current() instanceof MainActivity);
    assertEquals(Collections.singletonList("Passe mensal"), server.passesOf(KnownUser.PHONE));
    // The map's card shows the pass the answer brought.
    assertEquals("Passe mensal", ((TextView) walk.find("cardTitle")).getText().toString());
  }
}
