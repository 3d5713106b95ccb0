package app.buycredits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.CreditCardViewHolder;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The wallet from the start: Mobc tab, its wallet row, the credits and the cards pages. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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

  private void openWallet() throws Exception {
    walk.launch();
    walk.settle(2);
    walk.step("tap:NavigationMobc");
    walk.run("tap:" + "Home");
    walk.settle(1);
  }

  private void addCard(String number) throws Exception {
    addCard(number, false);
  }

  /** Registers a card from the wallet, ticking "default card" when asked. */
  private void addCard(String number, boolean asDefault) throws Exception {
    walk.step("tap:cardRegisterCard");
    if (asDefault) {
      walk.step("tap:extraInput");
    }
    assertTrue(walk.current() instanceof RegisterCardActivity);
    walk.step("type:tieditNameCard=ANA LIMA");
    walk.step("type:tieditNumberCard=" + number);
    walk.step("type:tieditExpires=1230");
    walk.step("type:tieditSecurityCode=123");
    assertTrue("the register button is off", walk.find("btRegisterCard").isEnabled());
    walk.step("tap:btRegisterCard");
    walk.settleUntil(() -> !(walk.current() instanceof RegisterCardActivity) || !walk.dialogs().isEmpty(), 5);
  }

  private String dialogMessage() {
    List<Dialog> dialogs = walk.dialogs();
    assertFalse("no dialog", dialogs.isEmpty());
    View message = dialogs.get(dialogs.size() - 1).findViewById(android.R.id.message);
    return ((TextView) message).getText().toString();
  }

  @Test
  public void anAddedCardIsListedAndCanBeRemoved() throws Exception {
    openWallet();
    addCard("4111111111111111");
    assertTrue(walk.current() instanceof MainActivity);
    walk.run("tap:" + "Buy credits title cards");
    walk.settle(1);

    assertEquals("VISA final 1111", ((TextView) walk.find("labelView")).getText().toString());

    walk.step("tap:removeView");
    List<Dialog> dialogs = walk.dialogs();
    ((AlertDialog) dialogs.get(dialogs.size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    walk.settleUntil(() -> walk.shows("cardsEmpty"), 5);

    assertTrue(walk.shows("cardsEmpty"));
    assertFalse(walk.shows("labelView"));
  }

  @Test
  public void aCardAddedAsTheDefaultTakesTheMarkFromTheFirst() throws Exception {
    openWallet();
    addCard("4111111111111111");
    addCard("5555555555554444", true);
    walk.run("tap:" + "Buy credits title cards");
    walk.settle(1);

    assertEquals(View.INVISIBLE, defaultMarkOf("VISA final 1111"));
    assertEquals(View.VISIBLE, defaultMarkOf("MASTERCARD final 4444"));
  }

  /** The visibility of the default-card mark on the card list's row with this label. */
  private int defaultMarkOf(String label) {
    View row = walk.find(label);
    while (!(row.getParent() instanceof RecyclerView)) {
      row = (View) row.getParent();
    }
    RecyclerView list = (RecyclerView) row.getParent();
    return ((CreditCardViewHolder) list.getChildViewHolder(row)).getVisaImage().getVisibility();
  }

  @Test
  public void aRefusedCardNumberShowsTheServersMessageAndStays() throws Exception {
    openWallet();
    addCard("4111111111111112");

    assertTrue(walk.current() instanceof RegisterCardActivity);
    assertEquals("Confira o número do cartão.", dialogMessage());
  }

  /** In the payment chooser, picks the stored card as credit (0) or debit (1). */
  private void pickTheCardAs(int which) throws Exception {
    walk.step("tap:cvPaymentMethod");
    assertTrue(walk.current() instanceof TurnCardActivity);
    walk.run("tap:" + "VISA final 1111");
    walk.settle(1);
    AlertDialog kind = (AlertDialog) walk.dialogs().get(walk.dialogs().size() - 1);
    kind.getListView().performItemClick(null, which, which);
    kind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    walk.settleUntil(() -> walk.current() instanceof ConfirmBuyCreditsActivity, 5);
  }

  /** Buys the R$ 20,00 package with the stored card, the security code and an empty password. */
  private void buyTwentyWithTheCard() throws Exception {
    walk.step("tap:cardBuyCredits");
    walk.step("tap:R$ 20,00");
    assertTrue(walk.current() instanceof ConfirmBuyCreditsActivity);
    pickTheCardAs(0);
    walk.step("tap:btBuyAssinature");
    walk.step("type:editText=123");
    walk.step("tap:firstButton");
    ((AlertDialog) walk.dialogs().get(walk.dialogs().size() - 1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    walk.settle(3);
  }

  @Test
  public void aCardPurchaseRaisesTheBalance() throws Exception {
    openWallet();
    addCard("4111111111111111");
    server.approveNextCardCharge();

    buyTwentyWithTheCard();

    assertEquals(20.0, server.balanceOf(KnownUser.PHONE), 0.001);
    assertTrue(walk.current() instanceof MainActivity);
    walk.run("tap:" + "Home");
    walk.settle(1);
    assertEquals("R$ 20,00", ((TextView) walk.find("textCredit")).getText().toString());
  }

  @Test
  public void aDeclinedCardShowsTheServersMessage() throws Exception {
    openWallet();
    addCard("4111111111111111");

    buyTwentyWithTheCard();

    assertTrue(walk.current() instanceof ConfirmBuyCreditsActivity);
    assertEquals("O pagamento com o cartão final 1111 foi recusado.", dialogMessage());
    assertEquals(0.0, server.balanceOf(KnownUser.PHONE), 0.001);
  }

  @Test
  public void aPixPurchaseShowsThePixCodeAndSettledRaisesTheBalance() throws Exception {
    openWallet();
    walk.step("tap:cardBuyCredits");
    walk.step("tap:R$ 20,00");
    walk.step("tap:cvPaymentMethod");
    walk.step("tap:layoutPix");
    assertTrue(walk.current() instanceof ConfirmBuyCreditsActivity);
    walk.step("tap:btBuyAssinature");
    walk.settleUntil(() -> walk.current() instanceof PixActivity, 5);

    assertTrue(walk.current() instanceof PixActivity);
    assertEquals("R$ 20,00", ((TextView) walk.find("extraView")).getText().toString());
    List<String> pending = server.pendingTokens(KnownUser.PHONE);
    assertEquals(1, pending.size());
    assertTrue(server.settlePending(pending.get(0)));
    assertEquals(20.0, server.balanceOf(KnownUser.PHONE), 0.001);

    walk.step("back");
    walk.settle(2);
    walk.step("tap:NavigationMobc");
    walk.run("tap:" + "Home");
    walk.settle(1);
    assertEquals("R$ 20,00", ((TextView) walk.find("textCredit")).getText().toString());
  }

  @Test
  public void aDebitPurchaseOpensTheBanksPage() throws Exception {
    openWallet();
    addCard("4111111111111111");
    walk.step("tap:cardBuyCredits");
    walk.step("tap:R$ 20,00");
    pickTheCardAs(1);
    walk.step("tap:btBuyAssinature");
    walk.settleUntil(() -> walk.current() instanceof BrowserActivity, 5);

    assertTrue(walk.current() instanceof BrowserActivity);
    List<String> pending = server.pendingTokens(KnownUser.PHONE);
    assertEquals(1, pending.size());
    assertTrue(walk.current().getIntent().getStringExtra("url").endsWith("/debit/" + pending.get(0)));
  }
}
