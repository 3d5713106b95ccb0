package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import java.util.HashMap;
import java.util.Map;
import network.RetrofitBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;
import vehicle.VehicleApi;

/** The Usage tab: the usage history with a parking's detail and receipt, and the open purchases. */
@RunWith(RobolectricTestRunner.class)
public class UsageTabTest {
  private ReplacementServer server;
  private Walk walk;
  private VehicleApi api;
  private String token;

  @Before
  public void setUp() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    api = new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(VehicleApi.class);
    token = KnownUser.store(server);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void aParkingIsListedInTheUsageHistoryWithItsDetailAndReceipt() throws Exception {
    Map<String, String> car = new HashMap<>();
    car.put("userToken", token);
    car.put("plate", "ABC1D23");
    String vehicleToken = api.fetchVehicle(Walk.form("", car)).blockingFirst()
        .getResponse().getVehicles().get(0).getVehicleToken();
    buyCredit();
    for (String payment : server.pendingTokens(KnownUser.PHONE)) {
      server.settlePending(payment);
    }
    // One hour in the Centro sector, paid from the wallet.
    Map<String, String> park = new HashMap<>();
    park.put("userToken", token);
    park.put("vehicleToken", vehicleToken);
    park.put("rateToken", "ZAE-CAR-1H");
    park.put("paymentToken", "PAY-BALANCE");
    park.put("latitude", "-19.9191");
    park.put("longitude", "-43.9386");
    api.fetchVehicle(Walk.form("ws47", park)).blockingFirst();

    walk.launch();
    walk.run("tap:NavigationUsage");
    walk.settle(1);
    walk.run("tap:Usage");
    walk.settleUntil(() -> walk.shows("ABC1D23"), 10);
    walk.run("tap:ABC1D23");
    walk.settleUntil(() -> walk.current() instanceof DetailHistoricActivity, 5);

    assertEquals("R$ 4,40", ((TextView) walk.find("price_text")).getText().toString());
    assertEquals("1 hora - Centro", ((TextView) walk.find("description_text")).getText().toString());
    walk.run("tap:receipt_text");
    walk.settleUntil(() -> walk.current() instanceof BrowserActivity, 5);
    assertTrue(walk.current() instanceof BrowserActivity);
  }

  @Test
  public void anOpenPixPurchaseHasItsCodeCopied() throws Exception {
    buyCredit();
    String payment = server.pendingTokens(KnownUser.PHONE).get(0);

    walk.launch();
    walk.run("tap:NavigationUsage");
    walk.settle(1);
    walk.run("tap:Payments");
    walk.settleUntil(() -> walk.current() instanceof PaymentHistoryActivity && walk.shows("Copiar PIX"), 10);
    walk.run("tap:Copiar PIX");

    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(payment));
  }

  /** R$ 20,00 of wallet credit by PIX, left unpaid at the bank. */
  private void buyCredit() {
    Map<String, String> buy = new HashMap<>();
    buy.put("userToken", token);
    buy.put("value", "20");
    buy.put("formPayment", "PIX");
    api.fetchVehicle(Walk.form("ws11", buy)).blockingFirst();
  }
}
