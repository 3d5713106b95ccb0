package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.parking.AnalyticsParamsHelper;
import app.request2.LoginApi;
import app.request2.RegisterRequest;
import app.request2.SignInRequest;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ReplacementServer;
import util.StringUtils;

/**
 * The app's network layer (RetrofitBuilder, the form helpers and LoginApi) against the
 * replacement server running on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
  private ReplacementServer server;
  private LoginApi api;

  @Before
  public void pointTheAppAtTheServer() {
    server = ReplacementServer.start(0);
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences(RetrofitBuilder.PREFS, Context.MODE_PRIVATE).edit()
        .putString(RetrofitBuilder.PREF_BASE_URL, server.baseUrl()).commit();
    api = new RetrofitBuilder(context).build().create(LoginApi.class);
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static Map<String, String> form(String operation, Map<String, ?> fields) {
    HashMap<String, String> params = new HashMap<>();
    AnalyticsParamsHelper.putDefaults(operation, params);
    StringUtils.putChecksum(params, fields, params, "checksum");
    return params;
  }

  private static ErrorMessage errorOf(LoginResponse answer) {
    return answer.getResponse().getError();
  }

  @Test
  public void aRegisteredUserLogsInWithPhoneAndPassword() {
    RegisterRequest account = new RegisterRequest("Ana Lima", "ana@example.com", "31988887777",
        "52998224725", "", "0", "segredo1", "01/02/1990", "N", "", "Rua A", "1", "2", "", "false",
        "55", "", "");
    LoginResponse created = api.login(form("ws12", account.getMap())).blockingFirst();
    assertFalse(errorOf(created).isError());

    SignInRequest signIn = new SignInRequest("31988887777", "segredo1", "fcm", "", "55", "");
    LoginResponse answer = api.login(form("ws1", signIn.getMap())).blockingFirst();

    assertTrue(answer.getErro() == null || answer.getErro().isEmpty());
    assertFalse(errorOf(answer).isError());
    assertEquals(Integer.valueOf(200), errorOf(answer).getMessage().getErrorCode());
    assertEquals("Ana Lima", answer.getResponse().getUser().getName());
    assertFalse(answer.getResponse().getUser().getUserToken().isEmpty());
  }

  @Test
  public void aWrongPasswordOrChecksumIsABusinessError() {
    SignInRequest unknown = new SignInRequest("31900000000", "nada", "fcm", "", "55", "");
    LoginResponse answer = api.login(form("ws1", unknown.getMap())).blockingFirst();
    assertTrue(errorOf(answer).isError());

    Map<String, String> tampered = form("ws1", unknown.getMap());
    tampered.put("userPassword", "outra");
    LoginResponse rejected = api.login(tampered).blockingFirst();
    assertTrue(errorOf(rejected).isError());
    assertEquals(Integer.valueOf(400), errorOf(rejected).getMessage().getErrorCode());
  }
}
