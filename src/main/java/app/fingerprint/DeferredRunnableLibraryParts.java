package app.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Library code R8 merged into DeferredRunnable, moved out with its lines kept: kind 1 is the
 * measurement service client's conditional-properties read, kind 2 WorkManager's
 * setForegroundAsync body.
 */
public final class DeferredRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object context;
    public final Object payload;
    public final Object label;
    public final Object callback;
    public final Object listener;

    public DeferredRunnableLibraryParts(appmetrics.ServiceClient client, String origin, String appId, appmetrics.AppDescriptor descriptor, com.google.android.gms.internal.measurement.PropertiesReceiver callback) {
        this.kind = 1;
        this.label = origin;
        this.context = appId;
        this.payload = descriptor;
        this.callback = callback;
        this.listener = client;
    }

    public DeferredRunnableLibraryParts(workers.ForegroundUpdater updater, futures.SettableResult result, UUID workId, workinfo.ForegroundDetails details, Context context) {
        this.kind = 2;
        this.listener = updater;
        this.context = result;
        this.payload = workId;
        this.label = details;
        this.callback = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 1: {
                appmetrics.AppDescriptor descriptor = (appmetrics.AppDescriptor) this.payload;

                String appId = (String) this.context;
                String origin = (String) this.label;
                com.google.android.gms.internal.measurement.PropertiesReceiver receiver = (com.google.android.gms.internal.measurement.PropertiesReceiver) this.callback;
                appmetrics.ServiceClient client = (appmetrics.ServiceClient) this.listener;
                ArrayList arrayList = new ArrayList();
                try {
                    appmetrics.MeasurementService service = client.service;
                    if (service == null) {
                        client.logger().errors.log(origin, "Failed to get conditional properties; not connected to service", appId);
                        return;
                    }
                    checks.Preconditions.checkNotNull(descriptor);
                    arrayList = appmetrics.ResultConverter.toList(service.getConditionalProperties(origin, appId, descriptor));
                    client.onServiceUsed();
                } catch (RemoteException e) {
                    client.logger().errors.logWithCause("Failed to get conditional properties; remote exception", origin, appId, e);
                } finally {
                    client.utils().deliver(receiver, arrayList);
                }
                break;
            }

            default:
                try {
                    if (!(((futures.SettableResult) this.context).value instanceof futures.CancelledState)) {
                        String workId = ((UUID) this.payload).toString();
                        int state = ((workers.ForegroundUpdater) this.listener).specStore.stateOf(workId);
                        if (state == 0 || androidx.lifecycle.StateChecks.isTerminal(state)) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        foreground.ForegroundHandler handler = ((workers.ForegroundUpdater) this.listener).foregroundHandler;
                        workinfo.ForegroundDetails details = (workinfo.ForegroundDetails) this.label;
                        ((processing.WorkProcessor) handler).startForeground(workId, details);
                        Intent intent = foreground.ForegroundDispatcher.createStartIntent((Context) this.callback, workId, (workinfo.ForegroundDetails) this.label);
                        ((Context) this.callback).startService(intent);
                    }
                    ((futures.SettableResult) this.context).set(null);
                } catch (Throwable e) {
                    ((futures.SettableResult) this.context).setException(e);
                }
                break;
        }
    }
}
