package app.tasks2;

import app.dialog.InfoDialogListener;

import connection.ConnectionRunnable;
import connection.ServiceConnectionHolder;

import navigation.NavigationCommand;

import camera.CameraCallbackWrapper;
import camera.CameraHolder;
import camera.CameraPreviewView;

import session.SessionHolder;

import emulator.DeviceChecker;
import emulator.SignatureEntry;

import sidesheet.MapMemberHolder;
import sidesheet.SideSheetEvent;
import sidesheet.SideSheetHandler;

import mapview.MapViewBase;

import common.Preconditions;

import app.strings.StringDecoder;

import binder.BaseBinderProxy;

import result.ActionResult;

import disposables.Disposable;
import disposables.DisposableEntry;

import app.maps.stub.ImageTintUtils;
import app.maps.stub.MapInstance;

import compat.ContextColors;

import coordinator.SessionCoordinator;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import work.ForegroundData;
import work.ForegroundUpdater;
import work.StopResult;
import work.WorkLogger;

import app.fingerprint.DeferredRunnable;

import measurement.ComponentMeasurement;
import measurement.EventDispatcher;
import measurement.EventRecord;
import measurement.EventRequest;
import measurement.Logger;
import measurement.MeasurementContext;
import measurement.MeasurementFlags;
import measurement.MeasurementService;
import measurement.ReferrerBundle;
import measurement.ReferrerTask;
import measurement.ServiceClient;
import measurement.ServiceManager;
import measurement.ServiceWrapper;
import measurement.SettingsStore;
import measurement.TaskQueue;
import measurement.TriggerRegistration;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.controller.emulator.analytics.BuildPropInfoEvent;
import com.dorlemex.documentdetector.controller.emulator.analytics.EmulatorDetectionEvent;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.J1_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Task;

import coroutine.CoroutineUtils;

import taskapi.CompletionListener;
import taskapi.ContinuationException;
import taskapi.ContinuationListener;
import taskapi.ListenerHolder;
import taskapi.SuccessListener;
import taskapi.TaskImpl;

import tracking.TicketPresenter;

import analytics.EventDefinition;

import helpers.ViewModelProviderHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import workimpl.ReleasableLock;
import workimpl.WorkForegroundUpdater;
import workimpl.WorkerRunnable;

import workfutures.ResultFuture;

import dispatch.ActionSpec;
import dispatch.Dispatcher;
import dispatch.ExceptionHandler;

import eventloop.EventLoop;

public final class MultiTaskRunnable implements Runnable {

    public final int taskType;
    public Object firstArg;
    public Object secondArg;

    public MultiTaskRunnable() {
        this.taskType = 11;
    }

    public MultiTaskRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public MultiTaskRunnable(ReferrerTask task, I_2 referrerService, ServiceConnection connection) {
        this.taskType = 8;
        this.firstArg = referrerService;
        this.secondArg = task;
    }

    public MultiTaskRunnable(Object secondArg, Object firstArg, int taskType, boolean flag) {
        this.taskType = taskType;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        int i = 0;
        // Each case reads firstArg and secondArg as the types its task expects, so a constructor
        // call must pair a taskType with matching argument types or the cast throws
        // ClassCastException.
        switch (this.taskType) {
            case 0:
                MapInstance callback = (MapInstance) this.secondArg;
                Future future = (Future) this.firstArg;
                // A failed future reports its cause, not the ExecutionException wrapper. The
                // trigger state below is then left unchanged, and the next trigger is not started
                // from here.
                try {
                    ImageTintUtils.getDone(future);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                }
                MeasurementService service = (MeasurementService) callback.service;
                service.checkOnWorkerThread();
                // When the trigger URI registration flag is off, the id is not stored, and only
                // the in-progress flag is cleared before moving on.
                if (!((MeasurementContext) service.host).config.isEnabled((String) null, MeasurementFlags.TRIGGER_URI_REGISTRATION)) {
                    service.registrationInProgress = false;
                    service.registerNextTrigger();
                    TriggerRegistration about = (TriggerRegistration) callback.registration;
                    service.logger().verbose.logValue(about.uri, "registerTriggerAsync ran. uri");
                    return;
                }
                SparseArray registrations = service.storage().getTriggerRegistrations();
                TriggerRegistration about2 = (TriggerRegistration) callback.registration;
                // The stored map of id to timestamp is read, changed and written back as a whole.
                // Putting the same id twice keeps only the latest timestamp.
                registrations.put(about2.id, about2.timestamp);
                service.storage().setTriggerRegistrations(registrations);
                service.registrationInProgress = false;
                // A success resets the backoff to 1, so later failures start their delay from the
                // smallest step again.
                service.backoff = 1;
                service.logger().verbose.logValue(about2.uri, "Successfully registered trigger URI");
                service.registerNextTrigger();
                return;
            case 1:
                ServiceConnectionHolder connectionHolder = (ServiceConnectionHolder) this.firstArg;
                IBinder iBinder = (IBinder) this.secondArg;
                // The holder is locked so the state and messenger are set together with the
                // failure path. A null binder fails at once and never reaches state 2.
                synchronized (connectionHolder) {
                    if (iBinder == null) {
                        connectionHolder.fail(0, "Null service connection");
                        return;
                    }
                    try {
                        connectionHolder.messenger = new J1_2(iBinder);
                        // State 2 is set before the follow-up ConnectionRunnable is queued, so
                        // that runnable sees the connected state.
                        connectionHolder.state = 2;
                        ((ScheduledExecutorService) connectionHolder.client.executor).execute(new ConnectionRunnable(connectionHolder, 0));
                        return;
                    } catch (RemoteException e2) {
                        connectionHolder.fail(0, e2.getMessage());
                        return;
                    }
                }
            case 2:
                NavigationCommand command = (NavigationCommand) this.secondArg;
                CameraPreviewView previewView = ((CameraHolder) command.cameraHolder).previewView;
                int cameraId = command.cameraId;
                Camera camera = (Camera) this.firstArg;
                // A null camera passes null to the preview; any other camera is wrapped together
                // with its id.
                previewView.setupCameraPreview(camera == null ? null : new CameraCallbackWrapper(camera, cameraId));
                return;
            case 3:
                DeviceChecker checker = (DeviceChecker) this.secondArg;
                checker.getClass();
                String[] table = StringDecoder.primaryTable;
                String defaultReason = StringDecoder.decodeString(-197206909957342L, table);
                String product = Build.PRODUCT;
                String manufacturer = Build.MANUFACTURER;
                String brand = Build.BRAND;
                String device = Build.DEVICE;
                String model = Build.MODEL;
                String hardware = Build.HARDWARE;
                String fingerprint = Build.FINGERPRINT;
                checker.log(StringDecoder.decodeString(-185004907869406L, table) + product
                        + StringDecoder.decodeString(-185073627346142L, table) + manufacturer
                        + StringDecoder.decodeString(-185185296495838L, table) + brand
                        + StringDecoder.decodeString(-185266900874462L, table) + device
                        + StringDecoder.decodeString(-186435131978974L, table) + model
                        + StringDecoder.decodeString(-186499556488414L, table) + hardware
                        + StringDecoder.decodeString(-186559686030558L, table) + fingerprint);
                Context context = checker.context;
                String systemProperty0 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-198272061846750L, table));
                String systemProperty1 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-198327896421598L, table));
                String systemProperty2 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-198405205832926L, table));
                String systemProperty3 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-199620681577694L, table));
                String systemProperty4 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-199697990989022L, table));
                String systemProperty5 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-199706580923614L, table));
                String systemProperty6 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-199809660138718L, table));
                String systemProperty7 = DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-199895559484638L, table));
                BuildPropInfoEvent propEvent = new BuildPropInfoEvent(systemProperty0, systemProperty1, systemProperty2, systemProperty3, systemProperty4, systemProperty5, systemProperty6, systemProperty7);
                EventDefinition buildPropDefinition = EventDefinition.BUILD_PROP_INFO;
                // The event is rebuilt from its accessors in a different argument order before
                // tracking. The order of both constructor calls has to match the event's fields.
                BuildPropInfoEvent propEventCopy = new BuildPropInfoEvent(propEvent.e(), propEvent.c(), propEvent.h(), propEvent.g(), propEvent.f(), propEvent.d(), propEvent.b(), propEvent.a());
                TicketPresenter.track(buildPropDefinition, propEventCopy);
                // This checks the build fields for known values. Any single match counts, and the
                // || evaluation stops at the first hit.
                boolean matchesBuild = fingerprint.startsWith(StringDecoder.decodeString(-200002933667038L, table))
                        || model.contains(StringDecoder.decodeString(-200037293405406L, table))
                        || model.toLowerCase().contains(StringDecoder.decodeString(-200067358176478L, table))
                        || model.contains(StringDecoder.decodeString(-200101717914846L, table))
                        || model.contains(StringDecoder.decodeString(-199023681123550L, table))
                        || manufacturer.contains(StringDecoder.decodeString(-199118170404062L, table))
                        || hardware.equals(StringDecoder.decodeString(-199216954651870L, table))
                        || hardware.equals(StringDecoder.decodeString(-199238429488350L, table))
                        || product.equals(StringDecoder.decodeString(-199285674128606L, table))
                        || product.equals(StringDecoder.decodeString(-199268494259422L, table))
                        || product.equals(StringDecoder.decodeString(-199350098638046L, table))
                        || product.equals(StringDecoder.decodeString(-199384458376414L, table))
                        || Build.BOARD.toLowerCase().contains(StringDecoder.decodeString(-199418818114782L, table))
                        || Build.BOOTLOADER.toLowerCase().contains(StringDecoder.decodeString(-199401638245598L, table))
                        || hardware.toLowerCase().contains(StringDecoder.decodeString(-199453177853150L, table))
                        || product.toLowerCase().contains(StringDecoder.decodeString(-199435997983966L, table))
                        || Build.SERIAL.toLowerCase().contains(StringDecoder.decodeString(-199487537591518L, table))
                        || Build.HOST.equals(StringDecoder.decodeString(-199470357722334L, table));
                boolean detected;
                // The brand and device prefixes count only when both match. The product equality
                // is checked only when nothing else matched.
                if (!matchesBuild && !(brand.startsWith(StringDecoder.decodeString(-199509012427998L, table))
                        && device.startsWith(StringDecoder.decodeString(-199543372166366L, table)))) {
                    detected = StringDecoder.decodeString(-200677243532510L, table).equals(product);
                } else {
                    detected = true;
                }
                checker.log(StringDecoder.decodeString(-198508285048030L, table) + detected);
                // reason holds the label of the first check that hit. Later stages run only while
                // detected is still false, so an earlier reason is never replaced.
                String reason = detected ? StringDecoder.decodeString(-198598479361246L, table) : defaultReason;
                if (!detected) {
                    // Telephony, property, file and process checks; any hit marks the device as detected
                    checks:
                    {
                        found:
                        {
                            String hitMessage;
                            withMessage:
                            {
                                // The telephony checks run only when the permission is granted and
                                // checker.checkTelephony is set. A check that throws is logged and
                                // skipped, so the next one still runs.
                                if (ContextColors.checkSelfPermission(context, StringDecoder.decodeString(-200965006341342L, table)) == 0 && checker.checkTelephony) {
                                    boolean hasSystemFeature = context.getPackageManager().hasSystemFeature(StringDecoder.decodeString(-184811634341086L, table));
                                    checker.log(StringDecoder.decodeString(-184893238719710L, table) + hasSystemFeature);
                                    if (hasSystemFeature) {
                                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-201085265425630L, table));
                                        try {
                                            String line1Number = telephonyManager.getLine1Number();
                                            for (String phoneNumber : DeviceChecker.phoneNumbers) {
                                                if (phoneNumber.equalsIgnoreCase(line1Number)) {
                                                    checker.log(StringDecoder.decodeString(-201128215098590L, table));
                                                    // break found jumps past the hit message, and
                                                    // detected becomes true without a message being
                                                    // logged.
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused) {
                                            checker.log(StringDecoder.decodeString(-200166142424286L, table));
                                        }
                                        TelephonyManager telephonyManager2 = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-200380890789086L, table));
                                        try {
                                            String deviceId = telephonyManager2.getDeviceId();
                                            for (String knownDeviceId : DeviceChecker.deviceIds) {
                                                if (knownDeviceId.equalsIgnoreCase(deviceId)) {
                                                    checker.log(StringDecoder.decodeString(-200355120985310L, table));
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused2) {
                                            checker.log(StringDecoder.decodeString(-200509739807966L, table));
                                        }
                                        TelephonyManager telephonyManager3 = (TelephonyManager) context.getSystemService(StringDecoder.decodeString(-201776755160286L, table));
                                        try {
                                            String subscriberId = telephonyManager3.getSubscriberId();
                                            for (String knownSubscriberId : DeviceChecker.subscriberIds) {
                                                if (knownSubscriberId.equalsIgnoreCase(subscriberId)) {
                                                    checker.log(StringDecoder.decodeString(-201819704833246L, table));
                                                    break found;
                                                }
                                            }
                                        } catch (Exception unused3) {
                                            checker.log(StringDecoder.decodeString(-201918489081054L, table));
                                        }
                                        if (((TelephonyManager) context.getSystemService(StringDecoder.decodeString(-202137532413150L, table))).getNetworkOperatorName().equalsIgnoreCase(StringDecoder.decodeString(-202111762609374L, table))) {
                                            hitMessage = StringDecoder.decodeString(-202146122347742L, table);
                                            // break withMessage logs hitMessage and then sets
                                            // detected to true.
                                            break withMessage;
                                        }
                                    }
                                }
                                // File and process checks run only when none of the three property
                                // lists match. A match on any of them falls through to break found
                                // and counts as a hit.
                                if (!checker.matchesAny(StringDecoder.decodeString(-200758847911134L, table), DeviceChecker.primaryPropertyValues)
                                        && !checker.matchesAny(StringDecoder.decodeString(-200745963009246L, table), DeviceChecker.secondaryPropertyValues)
                                        && !checker.matchesAny(StringDecoder.decodeString(-200784617714910L, table), DeviceChecker.tertiaryPropertyValues)) {
                                    File[] files = {new File(StringDecoder.decodeString(-201218409411806L, table)), new File(StringDecoder.decodeString(-201347258430686L, table))};
                                    for (File file : files) {
                                        if (file.exists() && file.canRead()) {
                                            // Only the first 1024 bytes of each file are read and
                                            // searched. If the read fails, the buffer stays all
                                            // zero bytes and matches no signature.
                                            byte[] bytes = new byte[1024];
                                            try {
                                                InputStream stream = new FileInputStream(file);
                                                stream.read(bytes);
                                                stream.close();
                                            } catch (Exception e4) {
                                                e4.printStackTrace();
                                            }
                                            String content = new String(bytes);
                                            for (String signature : DeviceChecker.fileSignatures) {
                                                if (content.contains(signature)) {
                                                    hitMessage = StringDecoder.decodeString(-201355848365278L, table);
                                                    break withMessage;
                                                }
                                            }
                                        }
                                    }
                                    if (!checker.matchesAny(StringDecoder.decodeString(-200767437845726L, table), DeviceChecker.fallbackPropertyValues)) {
                                        if (ContextColors.checkSelfPermission(context, StringDecoder.decodeString(-201708035683550L, table)) == 0) {
                                            String[] commandLine = {StringDecoder.decodeString(-185369980089566L, table)};
                                            StringBuilder output = new StringBuilder();
                                            try {
                                                ProcessBuilder processBuilder = new ProcessBuilder(commandLine);
                                                processBuilder.directory(new File(StringDecoder.decodeString(-185417224729822L, table)));
                                                processBuilder.redirectErrorStream(true);
                                                InputStream inputStream = processBuilder.start().getInputStream();
                                                byte[] buffer = new byte[1024];
                                                // Each chunk is appended as a full 1024-byte buffer,
                                                // whatever the read count, so stale bytes from an
                                                // earlier read can appear in the output.
                                                while (inputStream.read(buffer) != -1) {
                                                    output.append(new String(buffer));
                                                }
                                                inputStream.close();
                                            } catch (Exception unused4) {
                                            }
                                            String outputText = output.toString();
                                            checker.log(StringDecoder.decodeString(-185507419043038L, table) + outputText);
                                            if (!TextUtils.isEmpty(outputText)) {
                                                for (String line : outputText.split(StringDecoder.decodeString(-185576138519774L, table))) {
                                                    if ((line.contains(StringDecoder.decodeString(-185567548585182L, table)) || line.contains(StringDecoder.decodeString(-185610498258142L, table)) || line.contains(StringDecoder.decodeString(-185584728454366L, table))) && line.contains(StringDecoder.decodeString(-185623383160030L, table))) {
                                                        checker.log(StringDecoder.decodeString(-185649152963806L, table));
                                                        break found;
                                                    }
                                                }
                                            }
                                        }
                                        // One match is counted per entry. A null expected value
                                        // needs only that the property exists; otherwise the value
                                        // must contain the expected text. Five or more matches
                                        // count as a hit only if the confirming property list also
                                        // matches.
                                        int signatureMatches = 0;
                                        for (SignatureEntry entry : DeviceChecker.propertySignatures) {
                                            String propertyValue = DeviceChecker.getSystemProperty(context, entry.property);
                                            String expected = entry.expected;
                                            if (expected == null && propertyValue != null) {
                                                signatureMatches++;
                                            } else if (expected != null && propertyValue != null && propertyValue.contains(expected)) {
                                                signatureMatches++;
                                            }
                                        }
                                        if (signatureMatches >= 5) {
                                            checker.log(StringDecoder.decodeString(-201622136337630L, table));
                                            if (checker.matchesAny(StringDecoder.decodeString(-200810387518686L, table), DeviceChecker.confirmingPropertyValues)) {
                                                break found;
                                            }
                                        }
                                        // If no check above hit, detected is reset to false and
                                        // break checks skips the line that sets it to true.
                                        detected = false;
                                        break checks;
                                    }
                                }
                                break found;
                            }
                            checker.log(hitMessage);
                        }
                        detected = true;
                    }
                    checker.log(StringDecoder.decodeString(-198615659230430L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198684378707166L, table);
                    }
                }
                if (!detected) {
                    ArrayList packageNames = checker.packageNames;
                    if (!packageNames.isEmpty()) {
                        PackageManager packageManager = context.getPackageManager();
                        Iterator it = packageNames.iterator();
                        while (it.hasNext()) {
                            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage((String) it.next());
                            // A package counts only if it has a launch intent and at least one
                            // activity resolves for it. Flag 65536 is
                            // PackageManager.MATCH_DEFAULT_ONLY.
                            if (launchIntentForPackage != null && !packageManager.queryIntentActivities(launchIntentForPackage, 65536).isEmpty()) {
                                detected = true;
                                break;
                            }
                        }
                    }
                    checker.log(StringDecoder.decodeString(-198748803216606L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198869062300894L, table);
                    }
                }
                if (!detected) {
                    // Only the first entry of extraSignatures is checked. A missing property gives
                    // false.
                    SignatureEntry firstSignature = DeviceChecker.extraSignatures[0];
                    String firstValue = DeviceChecker.getSystemProperty(context, firstSignature.property);
                    detected = firstValue != null && firstValue.contains(firstSignature.expected);
                    checker.log(StringDecoder.decodeString(-198920601908446L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-197924169495774L, table);
                    }
                }
                if (!detected) {
                    String expectedValue = StringDecoder.decodeString(-198027248710878L, table);
                    // The host prefix is tested only when the property is not equal to the
                    // expected value; if it is equal, detected stays false.
                    if (!expectedValue.equals(DeviceChecker.getSystemProperty(context, StringDecoder.decodeString(-200861927126238L, table)))) {
                        detected = Build.HOST.startsWith(StringDecoder.decodeString(-198083083285726L, table));
                    }
                    checker.log(StringDecoder.decodeString(-198057313481950L, table) + detected);
                    if (detected) {
                        reason = StringDecoder.decodeString(-198173277598942L, table);
                    }
                }
                checker.log(StringDecoder.decodeString(-198237702108382L, table).concat(reason));
                if (detected) {
                    // Tracking happens only on a positive result. The reason comes from the first
                    // stage that hit.
                    TicketPresenter.track(EventDefinition.EMULATOR_DETECTION, new EmulatorDetectionEvent(reason));
                }
                String resultMessage = StringDecoder.decodeString(-197752370803934L, table) + detected;
                if (checker.debugLogging) {
                    Log.d(DeviceChecker.class.getName(), resultMessage);
                }
                InfoDialogListener listener = (InfoDialogListener) this.firstArg;
                if (listener != null) {
                    MapMemberHolder holder = (MapMemberHolder) listener.holder;
                    if (detected) {
                        // On detection, the activity is given a result with code 100 unless the
                        // detector's B() returns true. If no listener is set, the result is only
                        // logged.
                        if (!((DocumentDetector) holder.detector).B()) {
                            DocumentDetectorActivity activity = (DocumentDetectorActivity) holder.activity;
                            activity.s0(new DocumentDetectorResult(new ActionResult(activity.getString(2131951888), 100, 0)), null);
                            return;
                        }
                        return;
                    }
                    holder.getClass();
                    return;
                }
                return;
            case 4:
                SideSheetEvent event = (SideSheetEvent) this.firstArg;
                SideSheetHandler handler2 = (SideSheetHandler) this.secondArg;
                Object contentTag = event.tag;
                // A null tag never reaches the handler. An exception from the handler is thrown
                // again to the caller.
                if (contentTag != null) {
                    try {
                        handler2.handle(contentTag);
                    } catch (RuntimeException e3) {
                        handler2.getClass();
                        throw e3;
                    }
                } else {
                    handler2.getClass();
                }
                return;
            case 5:
                // Resumes the intercepted continuation with the given throwable as a failure
                // result.
                CoroutineUtils.intercepted((Continuation) this.firstArg).resumeWith(ResultKt.createFailure((Throwable) this.secondArg));
                return;
            case 6:
                ((DisposableEntry) this.firstArg).disposed = true;
                ((Disposable) this.secondArg).entries.remove((DisposableEntry) this.firstArg);
                return;
            case 7:
                SessionCoordinator.submit((SessionCoordinator) this.secondArg, (SessionHolder) this.firstArg);
                return;
            case 8:
                ReferrerTask referrerTask = (ReferrerTask) this.secondArg;
                ReferrerBundle bundleOwner = referrerTask.bundle;
                MeasurementContext measurementContext = bundleOwner.context;
                ComponentMeasurement ad_provider_id = measurementContext.scheduler;
                // The scheduler must be initialized and this must run on its thread before the
                // binder call.
                MeasurementContext.ensureInitialized(ad_provider_id);
                ad_provider_id.checkOnThread();
                I_2 errorHolder = (I_2) this.firstArg;
                Logger logger = measurementContext.logger;
                if (errorHolder != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("package_name", referrerTask.packageName);
                    try {
                        BaseBinderProxy proxy = (K_2) errorHolder;
                        Parcel params = proxy.obtainParcel();
                        G_2.c(params, bundle);
                        // Transaction code 1 carries a bundle holding only the package name. A
                        // null reply bundle is logged as an error, not thrown.
                        Parcel reply = proxy.transact(params, 1);
                        Bundle response = (Bundle) G_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if (response == null) {
                            MeasurementContext.ensureInitialized(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception e6) {
                        MeasurementContext.ensureInitialized(logger);
                        String message = e6.getMessage();
                        logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                    }
                } else {
                    MeasurementContext.ensureInitialized(logger);
                    logger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                ComponentMeasurement ad_provider_id2 = bundleOwner.context.scheduler;
                MeasurementContext.ensureInitialized(ad_provider_id2);
                ad_provider_id2.checkOnThread();
                // This case always ends by throwing, whether or not the binder call succeeded.
                throw new IllegalStateException("Unexpected call on client side");
            case 9:
                EventDispatcher eventDispatcher = (EventDispatcher) this.secondArg;
                eventDispatcher.queue.ensureInitialized();
                EventRequest request = (EventRequest) this.firstArg;
                Object consentLost = request.property.getValue();
                TaskQueue taskQueue = eventDispatcher.queue;
                taskQueue.getClass();
                // A null property value clears the property on the app's record; a non-null value
                // applies it. In both branches a missing record does nothing, and a null appId
                // fails checkNotNull.
                if (consentLost == null) {
                    Preconditions.checkNotNull(request.appId);
                    EventRecord record = taskQueue.findRecord(request.appId);
                    if (record != null) {
                        taskQueue.clearProperty(request, record);
                        return;
                    }
                    return;
                }
                Preconditions.checkNotNull(request.appId);
                EventRecord existingRecord = taskQueue.findRecord(request.appId);
                if (existingRecord != null) {
                    taskQueue.applyProperty(request, existingRecord);
                    return;
                }
                return;
            case 10:
                MeasurementService measurementService = ((AppMeasurementDynamiteService) this.secondArg).a.measurementService;
                MeasurementContext.ensureComponentInitialized(measurementService);
                measurementService.checkOnWorkerThread();
                measurementService.checkInitialized();
                MapInstance interceptor = (MapInstance) this.firstArg;
                if (interceptor != null) {
                    MapInstance currentInterceptor = measurementService.eventInterceptor;
                    // Setting the same interceptor again is allowed. A different one is accepted
                    // only when none is set yet; otherwise checkState fails. null always clears
                    // it.
                    if (interceptor != currentInterceptor) {
                        Preconditions.checkState("EventInterceptor already set.", currentInterceptor == null);
                    }
                }
                measurementService.eventInterceptor = interceptor;
                return;
            case 11:
                MapViewBase mapView = (MeasurementService) this.firstArg;
                SettingsStore mMapViewBase = ((MeasurementContext) mapView.host).settings();
                String admob_interface = mMapViewBase.storedValue;
                String newValue = (String) this.secondArg;
                // The change callback runs only when a previous value existed and differs. The
                // first value set never triggers it. The new value is stored either way.
                boolean changed = admob_interface != null && !admob_interface.equals(newValue);
                mMapViewBase.storedValue = newValue;
                if (changed) {
                    ((MeasurementContext) mapView.host).settings().onValueChanged();
                    return;
                }
                return;
            case 12:
                ((MeasurementService) this.secondArg).setMeasurementEnabled((Boolean) this.firstArg, true);
                return;
            case 13:
                handleServiceConnected();
                return;
            case 14:
                TaskQueue pendingQueue = (TaskQueue) this.firstArg;
                pendingQueue.ensureInitialized();
                pendingQueue.scheduler().checkOnThread();
                // The pending list is created lazily on the scheduler thread. The task is added
                // before the list is run, so it runs in this same pass.
                if (pendingQueue.pendingTasks == null) {
                    pendingQueue.pendingTasks = new ArrayList<>();
                }
                pendingQueue.pendingTasks.add((Runnable) this.secondArg);
                pendingQueue.runPendingTasks();
                return;
            case 15:
                TaskImpl task = (TaskImpl) this.firstArg;
                ContinuationListener continuationListener = (ContinuationListener) this.secondArg;
                // A canceled source task cancels the result task, and the continuation never runs.
                if (task.canceled) {
                    continuationListener.resultTask.cancel();
                    return;
                } else {
                    Object result;
                    try {
                        result = continuationListener.continuation.then(task);
                    } catch (ContinuationException e7) {
                        // A ContinuationException is unwrapped when its cause is an Exception, so
                        // callers see the original failure.
                        if (e7.getCause() instanceof Exception) {
                            continuationListener.resultTask.setException((Exception) e7.getCause());
                            return;
                        } else {
                            continuationListener.resultTask.setException(e7);
                            return;
                        }
                    } catch (Exception e8) {
                        continuationListener.resultTask.setException(e8);
                        return;
                    }
                    continuationListener.resultTask.setResult(result);
                    return;
                }
            case 16:
                onTaskComplete();
                return;
            case 17:
                notifyTaskResult();
                return;
            case 18:
                TaskImpl callableTask = (TaskImpl) this.firstArg;
                try {
                    callableTask.setResult(((Callable) this.secondArg).call());
                    return;
                } catch (Exception e9) {
                    callableTask.setException(e9);
                    return;
                } catch (Throwable th2) {
                    callableTask.setException(new RuntimeException(th2));
                    return;
                }
            case 19:
                ReleasableLock lock = (ReleasableLock) this.firstArg;
                try {
                    ((Runnable) this.secondArg).run();
                    return;
                } finally {
                    lock.release();
                }
            case 20:
                WorkerRunnable workerRunnable = (WorkerRunnable) this.secondArg;
                try {
                    ForegroundData foregroundInfo = (ForegroundData) ((ResultFuture) this.firstArg).get();
                    if (foregroundInfo != null) {
                        WorkLogger.get().debug(WorkerRunnable.TAG, "Updating notification for " + workerRunnable.workSpec.workerClassName);
                        ListenableWorker listenableWorker = workerRunnable.worker;
                        // The worker is flagged before the foreground update is queued. The outer
                        // future then follows the update future.
                        listenableWorker.e = true;
                        ResultFuture resultFuture = workerRunnable.future;
                        ForegroundUpdater updater = workerRunnable.foregroundUpdater;
                        Context context2 = workerRunnable.context;
                        UUID id = listenableWorker.b.a;
                        WorkForegroundUpdater foregroundUpdater = (WorkForegroundUpdater) updater;
                        foregroundUpdater.getClass();
                        ResultFuture updateFuture = new ResultFuture();
                        foregroundUpdater.taskExecutor.executeOnTaskThread(new DeferredRunnable(foregroundUpdater, updateFuture, id, foregroundInfo, context2));
                        resultFuture.setFuture(updateFuture);
                        return;
                    }
                    // An important worker with no ForegroundInfo fails its future; this throw is
                    // caught just below.
                    throw new IllegalStateException("Worker was marked important (" + workerRunnable.workSpec.workerClassName + ") but did not provide ForegroundInfo");
                } catch (Throwable th3) {
                    workerRunnable.future.setException(th3);
                    return;
                }
            case 21:
                handleConstraintsChanged();
                return;
            case 22:
                Unit unit = Unit.INSTANCE;
                ((Dispatcher) this.secondArg).resumeUndispatched((ActionSpec) this.firstArg, unit);
                return;
            default:
                // Runs queued tasks, handing back to the dispatcher after 16 in a row
                EventLoop eventLoop = (EventLoop) this.secondArg;
                while (true) {
                    try {
                        ((Runnable) this.firstArg).run();
                    } catch (Throwable th4) {
                        // A throwing task goes to the coroutine exception handler and does not
                        // stop the loop; the next queued task still runs.
                        ExceptionHandler.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th4);
                    }
                    Runnable nextTask = eventLoop.obtainTask();
                    if (nextTask == null) {
                        return;
                    }
                    this.firstArg = nextTask;
                    // After 16 tasks in one run, and only if the dispatcher asks for a dispatch,
                    // the rest goes back to the dispatcher with this runnable, so one long queue
                    // cannot hold the thread. The counter starts at 0 and is only raised here.
                    if (++i >= 16 && eventLoop.dispatcher.isDispatchNeeded()) {
                        eventLoop.dispatcher.dispatch(eventLoop, this);
                        return;
                    }
                }
        }
    }

    @Override
    public String toString() {
        switch (this.taskType) {
            case 0:
                ViewModelProviderHelper helper = new ViewModelProviderHelper(MultiTaskRunnable.class.getSimpleName());
                // Only case 0 gives a custom string, built from secondArg; all other cases use
                // Object.toString.
                J1_2 valueHolder = new J1_2(18, false);
                ((J1_2) helper.tail).c = valueHolder;
                helper.tail = valueHolder;
                valueHolder.b = this.secondArg;
                return helper.toString();
            default:
                return super.toString();
        }
    }

    private final void handleServiceConnected() {
        // Locks the wrapper so that clearing connectionPending and installing the client happen
        // together. If the manager is already connected, only the pending flag is cleared.
        synchronized ((ServiceWrapper) this.secondArg) {
            ((ServiceWrapper) this.secondArg).connectionPending = false;
            if (!((ServiceWrapper) this.secondArg).serviceManager.isConnected()) {
                ((ServiceWrapper) this.secondArg).serviceManager.logger().verbose.log("Connected to remote service");
                ServiceManager manager = ((ServiceWrapper) this.secondArg).serviceManager;
                ServiceClient client = (ServiceClient) this.firstArg;
                manager.checkOnWorkerThread();
                Preconditions.checkNotNull(client);
                manager.service = client;
                // The idle disconnect is scheduled before the queued tasks run, using the newly
                // set service.
                manager.scheduleIdleDisconnect();
                manager.runPendingTasks();
            }
        }
    }

    private final void onTaskComplete() {
        // The listener is read under the holder's lock, so a listener cleared at the same time is
        // either called once or skipped.
        synchronized (((ListenerHolder) this.secondArg).lock) {
            CompletionListener listener = (CompletionListener) ((ListenerHolder) this.secondArg).listener;
            if (listener != null) {
                listener.onComplete((Task) this.firstArg);
            }
        }
    }

    private final void notifyTaskResult() {
        synchronized (((ListenerHolder) this.secondArg).lock) {
            SuccessListener listener = (SuccessListener) ((ListenerHolder) this.secondArg).listener;
            if (listener != null) {
                // getResult is called under the lock, and its exception, if any, goes to this
                // runnable's caller.
                listener.onSuccess(((Task) this.firstArg).getResult());
            }
        }
    }

    private final void handleConstraintsChanged() {
        synchronized (((ConstraintTrackingWorker) this.secondArg).g) {
            // When h is set, the worker's future gets a StopResult; otherwise it follows
            // firstArg's future.
            if (((ConstraintTrackingWorker) this.secondArg).h) {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.secondArg;
                StopResult retry = new StopResult();
                worker.i.set(retry);
            } else {
                ((ConstraintTrackingWorker) this.secondArg).i.setFuture((WorkFuture) this.firstArg);
            }
        }
    }
}
