package br.com.renvavex.plataformamobc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Robolectric builds the Application that the manifest names and runs its onCreate. */
@RunWith(RobolectricTestRunner.class)
public class PlataformaMobcApplicationTest {

  @Test
  public void applicationFromTheManifestCompletesOnCreate() {
    Application application = RuntimeEnvironment.getApplication();

    assertTrue(application instanceof PlataformaMobcApplication);
    assertSame(application, PlataformaMobcApplication.Companion.getInstance());
    assertNotNull(PlataformaMobcApplication.Companion.getAnalytics());
    assertTrue(PlataformaMobcApplication.Companion.getCache().isEmpty());
    assertEquals(0.0, PlataformaMobcApplication.Companion.getDefaultLocation().latitude, 0.0);
  }
}
