package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import preferences.AppPreferenceHelper;
import server.ReplacementServer;
import start.KnownUser;
import start.Walk;

/** The profile from the Mobc tab's menu: edit the data, change the picture, delete the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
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

  private void openProfile() throws Exception {
    walk.launch();
    walk.run("tap:NavigationMobc");
    walk.settle(1);
    walk.run("tap:Account");
    walk.settleUntil(() -> walk.shows("tvName"), 10);
  }

  private String text(String id) {
    return ((TextView) walk.find(id)).getText().toString();
  }

  @Test
  public void anEditedNameIsShownAndKeptAfterARestart() throws Exception {
    KnownUser.store(server);
    openProfile();
    assertEquals("Ana Lima", text("tvName"));

    walk.run("tap:tvEditPersonalData");
    walk.settleUntil(() -> walk.current() instanceof ProfileEditActivity, 5);
    assertEquals("Ana Lima", text("activity_profile_edit_view7"));
    walk.run("type:activity_profile_edit_view7=Ana Maria Lima");
    walk.run("tap:activity_profile_edit_view");
    walk.settleUntil(() -> walk.current() instanceof MainActivity, 10);
    walk.settle(2);
    assertEquals("Ana Maria Lima", text("tvName"));

    openProfile();
    assertEquals("Ana Maria Lima", text("tvName"));
  }

  @Test
  public void aPicturePickedFromTheGalleryReachesTheServer() throws Exception {
    KnownUser.store(server);
    String globalId = new AppPreferenceHelper(RuntimeEnvironment.getApplication()).getUser().getGlobalId();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    openProfile();

    walk.run("tap:profileImage");
    walk.settle(1);
    walk.run("tap:Camera pick gallery");
    walk.settle(1);
    Activity main = walk.current();
    Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    File photo = File.createTempFile("photo", ".jpg");
    Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(photo)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    walk.settle(3);

    HttpURLConnection served = (HttpURLConnection)
        new URL(server.baseUrl() + "picture/" + globalId + ".jpg").openConnection();
    assertEquals(200, served.getResponseCode());
    try (InputStream in = served.getInputStream()) {
      assertTrue(in.readAllBytes().length > 0);
    }
    openProfile();
    assertTrue(((ImageView) walk.find("profileImage")).getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void aDeletedAccountReturnsToTheIntroductionAndCanNoLongerLogIn() throws Exception {
    KnownUser.store(server);
    openProfile();

    walk.run("tap:tvDeleteAccountFloat");
    walk.settle(1);
    walk.run("tap:Excluir");
    walk.settleUntil(() -> walk.current() instanceof IntroductionActivity, 10);
    assertTrue(walk.current() instanceof IntroductionActivity);

    walk.run("tap:btnBegin");
    walk.settleUntil(() -> walk.current() instanceof LoginActivity, 5);
    walk.run("type:tieditTelefone=" + KnownUser.PHONE);
    walk.run("type:tieSenha=" + KnownUser.PASSWORD);
    walk.run("tap:btLogin");
    walk.settleUntil(() -> !walk.dialogs().isEmpty(), 10);
    assertTrue(walk.current() instanceof LoginActivity);
    List<android.app.Dialog> dialogs = walk.dialogs();
    assertEquals("Não há cadastro para este login.", ((TextView) dialogs.get(dialogs.size() - 1)
        .findViewById(android.R.id.message)).getText().toString());
  }

  @Test
  public void theCodeSentByEmailValidatesTheEmail() throws Exception {
    KnownUser.store(server);
    openProfile();
    assertTrue(walk.shows("tvVerifityEmail"));
    int dialogsBefore = walk.dialogs().size();

    walk.run("tap:tvVerifityEmail");
    walk.settle(1);
    walk.run("tap:Yes");
    walk.settleUntil(() -> walk.shows("tokenInput"), 10);
    assertEquals("Confirme seu e-mail", text("dialog_token_validation_text_view"));
    walk.run("type:tokenInput=" + server.lastCodeFor(KnownUser.PHONE));
    walk.run("tap:Confirmar");
    walk.settleUntil(() -> !walk.shows("tokenInput"), 10);
    assertEquals(dialogsBefore, walk.dialogs().size());

    walk.run("tap:NavigationMobc");
    walk.settle(1);
    walk.run("tap:Account");
    walk.settleUntil(() -> walk.shows("tvName"), 10);
    walk.settle(2);
    assertFalse(walk.shows("tvVerifityEmail"));
    assertTrue(walk.shows("tvVerifityCpf"));
  }
}
