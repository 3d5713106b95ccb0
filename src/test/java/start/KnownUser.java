package start;

import android.content.Context;
import app.request2.LoginApi;
import app.request2.RegisterRequest;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;
import java.util.HashMap;
import java.util.Map;
import network.RetrofitBuilder;
import org.robolectric.RuntimeEnvironment;
import preferences.AppPreferenceHelper;
import server.ReplacementServer;

/** A user the server holds with a checked phone, for the tests that start from a known user. */
public final class KnownUser {
  public static final String PHONE = "31988887777";
  public static final String PASSWORD = "segredo1";

  /** Signs up through ws12 and checks the phone through ws70; returns the sign-up answer. */
  public static LoginResponse signUp(ReplacementServer server) {
    Context context = RuntimeEnvironment.getApplication();
    LoginApi api = new RetrofitBuilder(context).build().create(LoginApi.class);
    RegisterRequest account = new RegisterRequest("Ana Lima", "ana@example.com", PHONE,
        "52998224725", "", "0", PASSWORD, "01/02/1990", "N", "", "Rua A", "1", "2", "", "false",
        "55", "", "");
    LoginResponse created = api.login(Walk.form("ws12", account.getMap())).blockingFirst();
    Map<String, String> check = new HashMap<>();
    check.put("userToken", created.getResponse().getUser().getUserToken());
    check.put("validationToken", server.lastCodeFor(PHONE));
    api.validateToken(Walk.form("ws70", check)).blockingFirst();
    return created;
  }

  /** Signs up and stores the user and the token as the login stores them; returns the token. */
  public static String store(ReplacementServer server) {
    LoginResponse created = signUp(server);
    AppPreferenceHelper store = new AppPreferenceHelper(RuntimeEnvironment.getApplication());
    store.saveUser(created.getResponse().getUser());
    store.saveUserToken(created.getResponse().getUser().getUserToken());
    return created.getResponse().getUser().getUserToken();
  }

  /** Registers a vehicle with [plate] for the user of [token], as the vehicle form does. */
  public static void addVehicle(String token, String plate) {
    Map<String, String> vehicle = new HashMap<>();
    vehicle.put("userToken", token);
    vehicle.put("plate", plate);
    new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(vehicle.VehicleApi.class)
        .fetchVehicle(Walk.form("", vehicle)).blockingFirst();
  }

  /** The user of [token] buys [value] reais of wallet credit by PIX, and the bank pays it. */
  public static void credit(ReplacementServer server, String token, int value) {
    Map<String, String> buy = new HashMap<>();
    buy.put("userToken", token);
    buy.put("value", String.valueOf(value));
    buy.put("formPayment", "PIX");
    new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(vehicle.VehicleApi.class)
        .fetchVehicle(Walk.form("ws11", buy)).blockingFirst();
    for (String payment : server.pendingTokens(PHONE)) {
      server.settlePending(payment);
    }
  }

  private KnownUser() {}
}
