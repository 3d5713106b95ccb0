package br.com.renvavex.plataformamobc.ui.activities.irregularity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** An open irregularity shown at login, paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class IrregularityPopupTest {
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

  @Test
  public void anIrregularityPaidFromTheWalletLeadsToMain() throws Exception {
    openThePaymentChoice(20);
    walk.run("tap:Saldo da carteira");
    walk.settleUntil(() -> walk.current() instanceof IrregularityPopupActivity, 5);
    walk.run("tap:btResumeRegularizeNow");
    walk.settleUntil(() -> walk.shows("button1"), 10);
    walk.run("tap:button1");
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);

    assertTrue(walk.current() instanceof MainActivity);
    assertEquals(7.5, server.balanceOf(KnownUser.PHONE), 1e-9);
  }

  @Test
  public void aCardOptionThatNamesNoCreditOrDebitKeepsThePaymentChoiceOpen() throws Exception {
    openThePaymentChoice(0);
    walk.run("tap:Cartão de crédito");
    walk.settle(1);

    assertTrue(walk.current() instanceof PaymentsActivity);
  }

  /** A user with the given credit and an open irregularity logs in and goes on to pay it. */
  private void openThePaymentChoice(int credit) throws Exception {
    String token = KnownUser.signUp(server).getResponse().getUser().getUserToken();
    KnownUser.addVehicle(token, "ABC1D23");
    if (credit > 0) {
      KnownUser.credit(server, token, credit);
    }
    server.addIrregularity("ABC1D23", 12.5, "Rua A");

    walk.launch();
    for (String step : ("tap:btnBegin;type:tieditTelefone=" + KnownUser.PHONE + ";type:tieSenha=" + KnownUser.PASSWORD
        + ";tap:btLogin").split(";")) {
      walk.run(step);
      walk.settle(1);
    }
    walk.settleUntil(() -> walk.current() instanceof IrregularityPopupActivity, 10);
    walk.run("tap:clConfirm");
    walk.settleUntil(() -> walk.current() instanceof PaymentsActivity, 5);
  }
}
