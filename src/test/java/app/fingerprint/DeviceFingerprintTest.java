package app.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import app.core.TaggedHolder;
import app.liveness.FaceLivenessFlow;
import app.payment.ResultHandler;
import app.runnables.ActionHandler;
import app.tasks3.MultiplexCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;
import kotlin.collections.MapsKt;
import liveness.LivenessConfig;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import server.FingerprintServer;

/**
 * The device check of the face-liveness flow, run as DeferredStarter case 7 runs it: the
 * fingerprint reads this device's packages and sensors, sends them over TLS to the
 * identification server and hands the answer to the flow.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest {
  private static final char[] PASSWORD = "test".toCharArray();
  private FingerprintServer server;
  private SSLSocketFactory previousFactory;

  @Before
  public void startTheServer() throws Exception {
    KeyPair keys = rsa();
    X509Certificate certificate = certificate("CN=localhost", keys, true);
    KeyStore serverStore = KeyStore.getInstance("PKCS12");
    serverStore.load(null, null);
    serverStore.setKeyEntry("server", keys.getPrivate(), PASSWORD, new Certificate[] {certificate});
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(serverStore, PASSWORD);
    SSLContext serverTls = SSLContext.getInstance("TLS");
    serverTls.init(keyManagers.getKeyManagers(), null, null);
    server = FingerprintServer.start(serverTls);
    // The device trusts the certificate this test made.
    KeyStore trusted = KeyStore.getInstance("PKCS12");
    trusted.load(null, null);
    trusted.setCertificateEntry("server", certificate);
    TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagers.init(trusted);
    SSLContext deviceTls = SSLContext.getInstance("TLS");
    deviceTls.init(null, trustManagers.getTrustManagers(), null);
    previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    HttpsURLConnection.setDefaultSSLSocketFactory(deviceTls.getSocketFactory());
  }

  @After
  public void stopTheServer() {
    HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    server.stop();
  }

  @Test
  public void theDeviceCheckSendsThePackagesAndSensorsAndTheFlowKeepsTheAnswer() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
    shadowOf(gyroscope).setName("Test gyroscope");
    shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(gyroscope);
    X509Certificate signer = certificate("CN=Test Signer", rsa(), false);
    PackageInfo bank = new PackageInfo();
    bank.packageName = "com.example.bank";
    bank.applicationInfo = new ApplicationInfo();
    bank.applicationInfo.packageName = bank.packageName;
    bank.firstInstallTime = 1_700_000_000_000L;
    bank.signingInfo = ReflectionHelpers.callConstructor(SigningInfo.class);
    shadowOf(bank.signingInfo).setSignatures(new Signature[] {new Signature(signer.getEncoded())});
    shadowOf(activity.getPackageManager()).installPackage(bank);

    // DeferredStarter case 7 with isDeviceIntegrityCheck set: the holder's fingerprint client runs
    // on the shared executor and both result handlers share one latch.
    TaggedHolder holder = new TaggedHolder(FingerprintFactory.create(activity, server.baseUrl()));
    FaceLivenessFlow flow = new FaceLivenessFlow(new FaceLiveness(new LivenessConfig("token")), "52998224725",
        activity, new ActionHandler(), holder);
    MultiplexCallback multiplexCallback = new MultiplexCallback(flow, 9);
    CountDownLatch countDownLatch = new CountDownLatch(1);
    ResultHandler resultHandler = new ResultHandler(0, multiplexCallback, countDownLatch);
    ResultHandler resultHandler2 = new ResultHandler(1, multiplexCallback, countDownLatch);
    RequestPresenter requestPresenter = (RequestPresenter) holder.value;
    ExecutorHolder.executor.submit(new DeferredRunnable(requestPresenter, MapsKt.emptyMap(), resultHandler2, resultHandler));
    assertTrue(countDownLatch.await(30, TimeUnit.SECONDS));

    assertEquals(1, server.requests().size());
    JsonObject sent = server.requests().get(0);
    assertEquals(Build.MODEL, sent.get("model").getAsString());
    assertEquals(Build.VERSION.RELEASE, sent.get("osVersion").getAsString());
    assertTrue(sent.get("sensors").toString().contains("\"name\":\"Test gyroscope\""));
    JsonObject bankSent = null;
    for (JsonElement entry : sent.getAsJsonArray("packages")) {
      if (entry.getAsJsonObject().get("name").getAsString().equals("com.example.bank")) {
        bankSent = entry.getAsJsonObject();
      }
    }
    assertEquals("[\"CN=Test Signer\"]", bankSent.get("issuers").toString());
    assertEquals("SHA256WITHRSA", bankSent.getAsJsonArray("signatureAlgorithms").get(0).getAsString().toUpperCase());
    assertEquals(1_700_000_000_000L, bankSent.get("firstInstallTime").getAsLong());

    Fingerprint fingerprint = flow.fingerprint;
    assertNull(fingerprint.error);
    assertEquals(sent.get("requestId").getAsString(), fingerprint.requestId);
    JsonObject data = JsonParser.parseString(fingerprint.data).getAsJsonObject();
    assertEquals(fingerprint.requestId, data.get("requestId").getAsString());
    assertEquals(20, data.get("visitorId").getAsString().length());
    assertFalse(data.get("visitorFound").getAsBoolean());
  }

  private static KeyPair rsa() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    return generator.generateKeyPair();
  }

  /** A self-signed certificate; a server's names localhost. */
  @SuppressWarnings("deprecation")
  private static X509Certificate certificate(String name, KeyPair keys, boolean server) throws Exception {
    X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
    X500Principal principal = new X500Principal(name);
    generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
    generator.setIssuerDN(principal);
    generator.setSubjectDN(principal);
    generator.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
    generator.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
    generator.setPublicKey(keys.getPublic());
    generator.setSignatureAlgorithm("SHA256WithRSAEncryption");
    if (server) {
      generator.addExtension(Extension.subjectAlternativeName, false,
          new GeneralNames(new GeneralName(GeneralName.dNSName, "localhost")));
    }
    byte[] encoded = generator.generate(keys.getPrivate()).getEncoded();
    return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
  }
}
