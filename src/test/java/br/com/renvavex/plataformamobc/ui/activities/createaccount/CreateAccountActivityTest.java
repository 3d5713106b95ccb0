package br.com.renvavex.plataformamobc.ui.activities.createaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;

import app.navigation.TokenValidationDialog;
import app.request2.LoginApi;
import app.request2.RegisterRequest;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import network.RetrofitBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import server.ReplacementServer;
import start.Walk;

/** Sign-up from the introduction: the form, the camera photo, ws12, the phone's token check. */
@RunWith(RobolectricTestRunner.class)
// The native graphics mode decodes the photo file only with java.io opened to it on JDK 17
// (--add-opens java.base/java.io=ALL-UNNAMED); the legacy one decodes it without.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CreateAccountActivityTest {
  private ReplacementServer server;
  private Walk walk;

  @Before
  public void startTheApp() throws Exception {
    server = ReplacementServer.start(0);
    walk = new Walk(server);
    assertTrue(walk.launch() instanceof IntroductionActivity);
    walk.run("tap:btnLater");
    walk.settleUntil(() -> walk.current() instanceof CreateAccountActivity, 5);
    assertTrue(walk.current() instanceof CreateAccountActivity);
  }

  @After
  public void stopTheServer() {
    server.stop();
  }

  /**
   * Picks Brasil in the country list, types the form's fields, ticks the e-mail news box the
   * server's configuration asks for and accepts the terms.
   */
  private void fillTheForm(String name, String phone, String cpf) throws Exception {
    walk.run("tap:flagView");
    walk.settleUntil(() -> walk.current() instanceof FlagActivity, 5);
    ((View) walk.find("Brasil (BR)").getParent()).performClick();
    walk.settleUntil(() -> walk.current() instanceof CreateAccountActivity, 5);

    walk.run("type:tieName=" + name);
    walk.run("type:tieEmail=ana.souza@example.com");
    walk.run("type:tieSenha=segredo1");
    walk.run("type:tieTelefone=" + phone);
    walk.run("type:tieCpf=" + cpf);
    walk.run("type:tieDob=01021990");
    walk.run("type:tieRua=Rua das Flores, 10");
    walk.run("tap:firstCheckBox");
    walk.run("tap:secondCheckBox");
  }

  /** The camera app of the device: writes a photo to the file the app handed over and answers OK. */
  private void takeThePhoto(CreateAccountActivity form) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "com.example.camera";
    camera.activityInfo.name = "com.example.camera.Capture";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

    walk.run("tap:Take a photo");
    ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    for (int i = 0; i < sources.getAdapter().getCount(); i++) {
      if ("Open camera".equals(sources.getAdapter().getItem(i).toString())) {
        sources.performItemClick(null, i, i);
      }
    }
    ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

    Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(form.getPicturePath())) {
      photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, null);
  }

  private LoginApi api() {
    return new RetrofitBuilder(RuntimeEnvironment.getApplication()).build().create(LoginApi.class);
  }

  @Test
  public void aNewUserSignsUpWithAPhotoConfirmsThePhoneAndLandsOnMain() throws Exception {
    CreateAccountActivity screen = (CreateAccountActivity) walk.current();
    fillTheForm("Ana Souza", "31977776666", "52998224725");
    assertEquals("(31) 97777-6666", screen.getForm().tieTelefone.getText().toString());
    assertEquals("529.982.247-25", screen.getForm().tieCpf.getText().toString());
    assertEquals("01/02/1990", screen.getForm().tieDob.getText().toString());
    takeThePhoto(screen);
    assertEquals("Photo added", screen.getForm().subtitleText.getText().toString());

    assertTrue(screen.getForm().btCreateAccount.isEnabled());
    walk.run("tap:btCreateAccount");
    walk.settleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("TokenValidationDialog") != null, 10);
    assertTrue(screen.getSupportFragmentManager().findFragmentByTag("TokenValidationDialog")
        instanceof TokenValidationDialog);
    walk.settle(1);
    walk.run("type:tokenInput=" + server.lastCodeFor("31977776666"));
    walk.run("tap:Confirmar");
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);
    assertTrue(walk.current() instanceof MainActivity);

    // The new account logs in with its phone and password, and holds the photo it was sent.
    Map<String, String> login = new HashMap<>();
    login.put("login", "31977776666");
    login.put("userPassword", "segredo1");
    LoginResponse answer = api().login(Walk.form("ws1", login)).blockingFirst();
    assertEquals("Ana Souza", answer.getResponse().getUser().getName());
    assertFalse(answer.getResponse().getUser().getProfileImage().isEmpty());
  }

  @Test
  public void aCpfAlreadyTakenShowsTheServersMessageAndStays() throws Exception {
    RegisterRequest first = new RegisterRequest("Ana Lima", "ana@example.com", "31988887777",
        "52998224725", "", "0", "segredo1", "01/02/1990", "N", "", "Rua A", "", "", "", "false",
        "55", "", "");
    api().login(Walk.form("ws12", first.getMap())).blockingFirst();

    fillTheForm("Ana Souza", "31977776666", "52998224725");
    assertTrue(((CreateAccountActivity) walk.current()).getForm().btCreateAccount.isEnabled());
    walk.run("tap:btCreateAccount");
    walk.settleUntil(() -> walk.shows("Este CPF já está cadastrado."), 10);

    assertTrue(walk.current() instanceof CreateAccountActivity);
    assertTrue(walk.shows("Este CPF já está cadastrado."));
    assertTrue(((CreateAccountActivity) walk.current()).getForm().btCreateAccount.isEnabled());
  }

  @Test
  public void anEmptyNameKeepsTheCreateButtonOff() throws Exception {
    CreateAccountActivity screen = (CreateAccountActivity) walk.current();
    fillTheForm("", "31977776666", "52998224725");

    assertFalse(screen.getForm().btCreateAccount.isEnabled());
    walk.run("type:tieName=Ana Souza");
    assertTrue(screen.getForm().btCreateAccount.isEnabled());
  }
}
