package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for Google Play services installed on the device: the packages com.google.android.gms
 * and com.android.vending (the Play Store, which the check asks for too), enabled, new enough and
 * carrying Google's release certificate (taken from the one that play-services-basement checks
 * against), so that the SDK's availability check passes and the
 * maps SDK loads its module (com.google.android.gms.maps.internal.CreatorImpl, device.MapModule)
 * from that package's context.
 */
public final class PlayServices {
  private PlayServices() {}

  public static void install(Context context) {
    install(context, "com.google.android.gms");
    install(context, "com.android.vending");
  }

  private static void install(Context context, String name) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.versionCode = 24_000_000;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.enabled = true;
    info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
    info.signatures = new Signature[] {new Signature(googleCertificate())};
    shadowOf(context.getPackageManager()).installPackage(info);
  }

  private static byte[] googleCertificate() {
    try {
      Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
      known.setAccessible(true);
      Object first = Array.get(known.get(null), 0);
      Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
      bytes.setAccessible(true);
      return (byte[]) bytes.invoke(first);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
