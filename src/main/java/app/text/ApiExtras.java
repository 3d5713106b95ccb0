/*
 * Static wrappers for PrecomputedText parameters, JobInfo and JobParameters, and keystore key
 * specs. Each method forwards to one platform method on the object passed in, and each boolean
 * option is always set to true.
 */
package app.text;

import android.app.job.JobParameters;
import android.security.keystore.KeyGenParameterSpec;

public abstract class ApiExtras {

    public static android.text.PrecomputedText.Params.Builder createParamsBuilder(android.text.TextPaint paint) {
        return new android.text.PrecomputedText.Params.Builder(paint);
    }

    public static void setImportantWhileForeground(android.app.job.JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(android.app.job.JobInfo.Builder builder, android.net.NetworkRequest networkRequest) {
        // Changes the builder in place; the job runs only when a network matching this request is
        // available.
        builder.setRequiredNetwork(networkRequest);
    }

    public static void touchNetwork(JobParameters params) {
        params.getNetwork();
    }

    public static void setStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
        // Asks for StrongBox-backed key storage; generating a key from this spec fails on devices
        // without StrongBox.
        builder.setIsStrongBoxBacked(true);
    }
}
