package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import app.measurement2.ResultCallback;
import app.platform.FeatureFlags;
import app.tasks.TaskContinuation;

/**
 * Restarts intent delivery when the first attempt reports code 402.
 */
public final class RetryContinuation implements TaskContinuation {
    public final Intent intent;
    public final boolean inForeground;
    public final Context context;

    public RetryContinuation(Context context, Intent intent, boolean inForeground) {
        this.context = context;
        this.intent = intent;
        this.inForeground = inForeground;
    }

    @Override
    public final Object then(Task object) {
        // With the flag off, or for any code other than 402, the original task passes through
        // unchanged.
        if (FeatureFlags.isEnabled()) {
            int n = (Integer) ((Task) object).f();
            // 402 means the service could not be started while in background
            if (n == 402) {
                object = IntentTaskStarter.start(this.context, this.intent, this.inForeground).d(new ResultCallback(0), new PostMethod(0));
            }
        }
        return object;
    }
}
