package br.com.renvavex.plataformamobc.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;

import app.navigation.TermsScreen;
import app.navigation.TokenValidationDialog;
import app.request2.LoginApi;
import app.request2.RegisterRequest;
import br.com.renvavex.plataformamobc.R;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.provider.FirebaseInitProvider;
import java.time.Duration;
import java.util.List;
import network.RetrofitBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preferences.AppPreferenceHelper;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The start: the launcher activity asks the replacement server for a session and the info, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
  private ReplacementServer server;
  private Context context;

  @Before
  public void startTheServer() {
    server = ReplacementServer.start(0);
    context = RuntimeEnvironment.getApplication();
    pointAt(server.baseUrl());
    Robolectric.setupContentProvider(FirebaseInitProvider.class,
        "br.com.renvavex.plataformamobc.firebaseinitprovider");
    SplashActivity.retryCount = 0;
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  private void pointAt(String baseUrl) {
    context.getSharedPreferences(RetrofitBuilder.PREFS, Context.MODE_PRIVATE).edit()
        .putString(RetrofitBuilder.PREF_BASE_URL, baseUrl).commit();
  }

  /** Starts the activity the manifest names as launcher. */
  private Activity launch() throws Exception {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
    assertEquals(1, found.size());
    launcher.setClassName(context, found.get(0).activityInfo.name);
    return Robolectric.buildActivity(
        Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
  }

  /** Runs the main looper while the server answers, until [done] holds or 10 seconds pass. */
  private void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
  }

  @Test
  public void aFirstStartOpensTheIntroduction() throws Exception {
    Activity splash = launch();
    assertTrue(splash instanceof SplashActivity);

    Intent[] next = new Intent[1];
    settleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

    assertNotNull("nothing was started", next[0]);
    assertEquals(IntroductionActivity.class.getName(), next[0].getComponent().getClassName());
  }

  /** Signs a user up on the server and stores the answer as the login screen does; returns the token. */
  private String storeNewUser(LoginApi api) {
    RegisterRequest account = new RegisterRequest("Ana Lima", "ana@example.com", "31988887777",
        "52998224725", "", "0", "segredo1", "01/02/1990", "N", "", "Rua A", "1", "2", "", "false",
        "55", "", "");
    LoginResponse created = api.login(Walk.form("ws12", account.getMap())).blockingFirst();
    AppPreferenceHelper store = new AppPreferenceHelper(context);
    store.saveUser(created.getResponse().getUser());
    store.saveUserToken(created.getResponse().getUser().getUserToken());
    return created.getResponse().getUser().getUserToken();
  }

  @Test
  public void aStoredUserWhosePhoneIsUncheckedGetsTheTokenCheck() throws Exception {
    storeNewUser(new RetrofitBuilder(context).build().create(LoginApi.class));

    SplashActivity splash = (SplashActivity) launch();
    settleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("TokenValidationDialog") != null);

    assertTrue(splash.getSupportFragmentManager().findFragmentByTag("TokenValidationDialog")
        instanceof TokenValidationDialog);
  }

  private Intent nextStarted() throws InterruptedException {
    Intent[] next = new Intent[1];
    settleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    assertNotNull("nothing was started", next[0]);
    return next[0];
  }

  @Test
  public void anOpenIrregularityOfTheUsersVehicleOpensItsPopup() throws Exception {
    KnownUser.addVehicle(KnownUser.store(server), "ABC1D23");
    server.addIrregularity("ABC1D23", 12.5, "Rua A");

    launch();

    assertEquals(IrregularityPopupActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void newTermsOfUseAreShownAtTheStart() throws Exception {
    KnownUser.store(server);
    server.publishNewTerms();

    SplashActivity splash = (SplashActivity) launch();
    settleUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("TermsScreen") != null);

    assertTrue(splash.getSupportFragmentManager().findFragmentByTag("TermsScreen") instanceof TermsScreen);
  }

  @Test
  public void aStoredCheckedUserLandsOnMain() throws Exception {
    KnownUser.store(server);

    launch();
    Intent[] next = {nextStarted()};

    assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
    assertEquals(4, tabs.size());
  }

  @Test
  public void noServerEndsInTheConnectionDialogAfterTheRetries() throws Exception {
    String address = server.baseUrl();
    server.stop();
    pointAt(address);
    SplashActivity.retryCount = 10;

    SplashActivity splash = (SplashActivity) launch();
    settleUntil(() -> splash.dialog != null);

    assertNotNull("no dialog", splash.dialog);
    assertEquals(0, SplashActivity.retryCount);
    assertEquals(context.getString(R.string.connection), splash.dialog.getMessage().toString());
  }
}
