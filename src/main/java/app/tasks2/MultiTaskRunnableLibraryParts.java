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

// Library code that R8 merged into MultiTaskRunnable (measurement sandbox, Install Referrer,
// Firebase messaging connection, camera preview, Material side sheet, coroutines, gms Tasks,
// WorkManager foreground and constraint workers, event loop), moved out of the app's runnable
// unchanged. The libraries own these kinds; the app only creates kind 3. Kept out of the build
// (named in README.md).
final class MultiTaskRunnableLibraryParts implements Runnable {

    public final int taskType;
    public Object firstArg;
    public Object secondArg;

    public MultiTaskRunnableLibraryParts() {
        this.taskType = 11;
    }

    public MultiTaskRunnableLibraryParts(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public MultiTaskRunnableLibraryParts(ReferrerTask task, I_2 referrerService, ServiceConnection connection) {
        this.taskType = 8;
        this.firstArg = referrerService;
        this.secondArg = task;
    }

    @Override
    public final void run() {
        int i = 0;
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
