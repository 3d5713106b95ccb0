package app.solrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.utils.alarm.AlarmWorker;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** Street parking from the Park tab's vehicle card: activation paid from the wallet, and its alarm. */
@RunWith(RobolectricTestRunner.class)
public class ZaeParkingTest {
  private static final String PHONE = "31988887777";

  private ReplacementServer server;
  private Walk walk;
  private Context context;

  @Before
  public void setUp() {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    context = RuntimeEnvironment.getApplication();
    // What WorkManager's startup provider does on a device (Robolectric runs no providers).
    if (!WorkManager.isInitialized()) {
      WorkManager.initialize(context, new Configuration.Builder().build());
    }
    // WorkManager outlives a test: the works of an earlier one are cancelled.
    try {
      WorkManager.getInstance(context).cancelAllWork().getResult().get();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void parkingPaidFromTheWalletShowsItsTimeAndSchedulesTheAlarm() throws Exception {
    userWithVehicle(50);
    activate("layoutWallet");

    assertEquals("Map card renew", ((TextView) walk.find("cardPrimaryButton")).getText().toString());
    assertTrue(((TextView) walk.find("cardSubtitle")).getText().toString().endsWith("min restantes"));
    assertEquals(45.6, server.balanceOf(PHONE), 1e-9);

    List<WorkInfo> works = new java.util.ArrayList<>();
    for (WorkInfo work : WorkManager.getInstance(context).getWorkInfosByTag("ABC-1D23").get()) {
      if (work.getState() == WorkInfo.State.ENQUEUED) {
        works.add(work);
      }
    }
    assertEquals(2, works.size());
    // The warning work runs when its time comes and posts the notification.
    WorkInfo warning = works.get(0);
    androidx.work.Data input = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() ->
        WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(warning.getId().toString()).input).get();
    new AlarmWorker(context, new WorkerParameters(warning.getId(), input, warning.getTags(),
        new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork();
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(1, shadowOf(notifications).getAllNotifications().size());
  }

  @Test
  public void renewingFromTheCardAddsTheRatesTime() throws Exception {
    userWithVehicle(50);
    activate("layoutWallet");

    // The running usage's rate is kept; only the payment is chosen.
    for (String step : "tap:cardPrimaryButton;tap:RENOVAR;tap:Press l accept;tap:containerL;tap:layoutWallet;tap:payCard".split(";")) {
      walk.run(step);
      walk.settle(2);
    }
    walk.settle(2);

    assertEquals("119 min restantes", ((TextView) walk.find("cardSubtitle")).getText().toString());
    assertEquals(41.2, server.balanceOf(PHONE), 1e-9);
  }

  @Test
  public void tooLittleBalanceShowsTheServersMessage() throws Exception {
    userWithVehicle(0);
    // With nothing in the wallet its row is hidden; the balance row pays from the same balance.
    activate("layoutCredit");

    assertTrue(walk.current() instanceof ConfirmBuyZaeActivity);
    assertEquals(1, walk.dialogs().size());
    assertEquals("Seu saldo é R$ 0,00 e o valor é R$ 4,40.", ((TextView) walk.find("message")).getText().toString());
  }

  /** Logs in, stands in a parking sector and activates one hour for the vehicle, paid with the given row. */
  private void activate(String paymentRow) throws Exception {
    walk.launch();
    for (String step : ("tap:btnBegin;type:tieditTelefone=" + PHONE + ";type:tieSenha=segredo1;tap:btLogin").split(";")) {
      walk.run(step);
      walk.settle(1);
    }
    walk.settle(2);
    walk.run("tap:NavigationPark");
    walk.settle(1);
    walk.locate(-19.9191, -43.9386);
    for (String step : ("tap:cardPrimaryButton;tap:ATIVAR;tap:Press l accept;tap:connectionLay;tap:1 hora;tap:containerL;tap:" + paymentRow + ";tap:payCard").split(";")) {
      walk.run(step);
      walk.settle(2);
    }
    walk.settle(2);
  }

  private void userWithVehicle(int credit) {
    String token = KnownUser.signUp(server).getResponse().getUser().getUserToken();
    KnownUser.addVehicle(token, "ABC1D23");
    if (credit > 0) {
      KnownUser.credit(server, token, credit);
    }
  }
}
