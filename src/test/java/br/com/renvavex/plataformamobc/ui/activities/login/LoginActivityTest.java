package br.com.renvavex.plataformamobc.ui.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.navigation.TermsScreen;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import java.util.HashMap;
import java.util.List;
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

/** Logging in from the start, the server's answers to it, and the password recovery by phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  private static final String PHONE = KnownUser.PHONE;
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

  private Activity logIn(String password) throws Exception {
    walk.launch();
    walk.run("tap:btnBegin");
    walk.settleUntil(() -> walk.current() instanceof LoginActivity, 5);
    return typeLogin(password);
  }

  private Activity typeLogin(String password) throws Exception {
    walk.run("type:tieditTelefone=" + PHONE);
    walk.run("type:tieSenha=" + password);
    walk.run("tap:btLogin");
    walk.settleUntil(() -> !(walk.current() instanceof LoginActivity) || !walk.dialogs().isEmpty(), 10);
    return walk.current();
  }

  /** The message of the top dialog. */
  private String dialogMessage() {
    List<Dialog> dialogs = walk.dialogs();
    return ((TextView) dialogs.get(dialogs.size() - 1).findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void aUserTheServerHoldsLogsInToMain() throws Exception {
    KnownUser.signUp(server);

    assertTrue(logIn("segredo1") instanceof MainActivity);
  }

  @Test
  public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
    KnownUser.signUp(server);

    assertTrue(logIn("errada99") instanceof LoginActivity);
    assertEquals("Login ou senha inválidos.", dialogMessage());
  }

  @Test
  public void newTermsAreShownAfterLoginAndAcceptingThemOpensMain() throws Exception {
    KnownUser.signUp(server);
    server.publishNewTerms();

    LoginActivity login = (LoginActivity) logIn("segredo1");
    assertTrue(login.getSupportFragmentManager().findFragmentByTag("TermsScreen") instanceof TermsScreen);
    walk.run("tap:terms_check");
    walk.run("tap:terms_accept_button");
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);

    assertTrue(walk.current() instanceof MainActivity);
  }

  @Test
  public void anOpenIrregularityIsShownBeforeMain() throws Exception {
    Map<String, String> vehicle = new HashMap<>();
    vehicle.put("userToken", KnownUser.signUp(server).getResponse().getUser().getUserToken());
    vehicle.put("plate", "ABC1D23");
    new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(VehicleApi.class)
        .fetchVehicle(Walk.form("", vehicle)).blockingFirst();
    server.addIrregularity("ABC1D23", 12.5, "Rua A");

    assertTrue(logIn("segredo1") instanceof IrregularityPopupActivity);
  }

  @Test
  public void aPasswordRecoveredByPhoneLogsIn() throws Exception {
    KnownUser.signUp(server);
    walk.launch();
    walk.run("tap:btnBegin");
    walk.settle(1);
    walk.run("tap:valueText");
    walk.settleUntil(() -> walk.current() instanceof NewPasswordActivity, 5);
    walk.run("tap:Celular");
    walk.run("type:newPasswordField=" + PHONE);
    walk.run("tap:btConfirm");
    walk.settleUntil(() -> !walk.dialogs().isEmpty(), 10);
    walk.run("type:codeField=" + server.lastCodeFor(PHONE));
    walk.run("tap:btConfirm");
    walk.settleUntil(() -> walk.shows("newPasswordText"), 10);
    walk.run("type:newPasswordText=nova1234");
    walk.run("type:confirmPasswordText=nova1234");
    walk.run("tap:btConfirm");
    walk.settleUntil(() -> walk.shows("button1"), 10);
    assertEquals("Sua nova senha já pode ser usada para entrar.", dialogMessage());
    walk.run("tap:button1");
    walk.settleUntil(() -> walk.current() instanceof LoginActivity, 10);

    assertTrue(typeLogin("nova1234") instanceof MainActivity);
  }

  @Test
  public void loggingOutFromTheMenuReturnsToTheIntroduction() throws Exception {
    KnownUser.signUp(server);
    logIn("segredo1");

    walk.run("tap:NavigationMobc");
    walk.settle(1);
    walk.run("tap:emptyView");
    walk.settleUntil(() -> walk.current() instanceof IntroductionActivity, 5);

    assertTrue(walk.current() instanceof IntroductionActivity);
  }

  @Test
  public void theLoginButtonWaitsForAWholePhoneAndAPassword() throws Exception {
    walk.launch();
    walk.run("tap:btnBegin");
    walk.settleUntil(() -> walk.current() instanceof LoginActivity, 5);
    View button = walk.find("btLogin");

    walk.run("type:tieditTelefone=3198888");
    walk.run("type:tieSenha=segredo1");
    assertFalse(button.isEnabled());
    walk.run("type:tieditTelefone=" + PHONE);
    walk.run("type:tieSenha=");
    assertFalse(button.isEnabled());
    walk.run("type:tieSenha=segredo1");
    assertTrue(button.isEnabled());
  }
}
