/*
 * Runs one of several deferred actions on an untyped target, chosen by the kind code given at
 * construction. Kind 7 asks the server for a liveness token, optionally waits for a device
 * integrity check, and then launches the liveness capture. Kind 9 releases a latch. Kind 10 moves
 * a document capture controller into processing and closes its uploader. Kinds 13, 16 and 19 stop
 * an executor, stop a handler thread and play an animator set. Every other kind throws. The target
 * must have the class that its kind casts to.
 */
package app.camera;

import android.animation.AnimatorSet;
import android.os.HandlerThread;


import app.api.FaceLivenessApi;
import app.net.RetrofitBuilder;
import app.capture.CaptureState;
import app.capture.DocumentCaptureController;
import app.core.TaggedHolder;
import app.errors.FaceLivenessErrorCode;
import app.fingerprint.DeferredRunnable;
import app.fingerprint.ExecutorHolder;
import app.fingerprint.RequestPresenter;
import app.fingerprint.TaskFailure;
import app.fingerprint.TaskResult;
import app.fingerprint.TaskSuccess;
import app.liveness.FaceLivenessFlow;
import app.liveness.LivenessCallback;
import retrofit2.Response;
import app.options.FilterMap;
import app.options.ProviderBuilder;
import app.payment.ResultHandler;
import app.strings.StringDecoder;
import app.tasks3.MultiplexCallback;
import app.viewmodel.CameraViewModel;

import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.output.failure.SDKFailure;
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful;
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse;
import com.jallelor.sdk.JalleLor;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.graphics.PreviewZoomState;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import okhttp3.ResponseBody;

public final class DeferredStarter implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredStarter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // Every failure in this case is reported with the same token-exception code.
                FaceLivenessErrorCode errorCode = FaceLivenessErrorCode.TOKEN_EXCEPTION;
                FaceLivenessFlow flow = (FaceLivenessFlow) target;
                FaceLiveness liveness = flow.liveness;
                Response response = null;
                try {
                    FaceLivenessApi apiService = ((FaceLivenessApi) flow.apiHolder.api);
                    String metadata = liveness.a();
                    TokenLivenessParameters params = new TokenLivenessParameters(flow.sessionId, liveness.e);
                    // execute() is a blocking Retrofit call, so this case blocks the thread that
                    // runs it. An IOException or RuntimeException is reported through flow.fail
                    // and leaves response null, which skips the rest of the case.
                    Response apiResponse = apiService.requestToken(metadata, params).execute();
                    response = apiResponse;
                } catch (IOException e) {
                    flow.fail(new SDKFailure(e.getMessage(), errorCode));
                } catch (RuntimeException e) {
                    flow.fail(new SDKFailure(e.getMessage(), errorCode));
                }
                if (response != null) {
                    boolean successful = response.isSuccessful();
                    Object body = response.body();
                    // Success needs a 2xx status, a body and a non-null token; anything else falls
                    // through to parsing the error body below.
                    if (successful && body != null && ((TokenLivenessResponse) body).getToken() != null) {
                        TokenLivenessResponse token = (TokenLivenessResponse) response.body();
                        boolean isDeviceCheckNeeded = token.isDeviceIntegrityCheck();
                        if (isDeviceCheckNeeded) {
                            MultiplexCallback multiplexCallback = new MultiplexCallback(flow, 9);
                            TaggedHolder taggedHolder = flow.holder;
                            taggedHolder.getClass();
                            // Both result handlers share this single-count latch, so a count-down
                            // through either one releases the wait below.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            ResultHandler resultHandler = new ResultHandler(0, multiplexCallback, countDownLatch);
                            ResultHandler resultHandler2 = new ResultHandler(1, multiplexCallback, countDownLatch);
                            RequestPresenter requestPresenter = (RequestPresenter) taggedHolder.value;
                            requestPresenter.getClass();
                            Map map = MapsKt.emptyMap();
                            TaskResult processResult;
                            try {
                                ExecutorService executor = ExecutorHolder.executor;
                                executor.submit(new DeferredRunnable(requestPresenter, map, resultHandler2, resultHandler));
                                Unit unitInstance = Unit.INSTANCE;
                                // TaskSuccess only means the submit call did not throw; the check
                                // itself runs later on the shared executor.
                                processResult = new TaskSuccess(unitInstance);
                            } catch (Throwable th) {
                                processResult = new TaskFailure(th);
                            }
                            // If submission failed, nothing will release the latch. A fingerprint
                            // holding the failure's text is therefore stored on the flow, and the
                            // latch is counted down here so the await does not block forever.
                            if (processResult instanceof TaskFailure) {
                                String nullableCause = ((TaskFailure) processResult).cause.toString();
                                Fingerprint tempFingerprint = new Fingerprint(null, "Unknown", nullableCause);
                                FaceLivenessFlow flow2 = (FaceLivenessFlow) ((MultiplexCallback) resultHandler2.owner).target;
                                flow2.fingerprint = tempFingerprint;
                                ((CountDownLatch) resultHandler2.arg).countDown();
                            }
                            try {
                                // An interrupt is only printed; the flow then goes on to launch
                                // without waiting any longer.
                                countDownLatch.await();
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                        LivenessCallback livenessCallback = new LivenessCallback(flow, response);
                        JalleLorCallbackLauncher callbackLauncher = new JalleLorCallbackLauncher();
                        callbackLauncher.setListener(livenessCallback);
                        // The launcher's fixed argument comes from the string decoder's secondary
                        // table.
                        String decodedArgument = StringDecoder.decodeString(-85156070425673L, StringDecoder.secondaryTable);
                        String token2 = token.getToken();
                        ProviderBuilder providerBuilder = flow.builder;
                        JalleLor.Options options = new JalleLor.Options();
                        options.setEnableScreenshots(false);
                        FaceLiveness faceLiveness = providerBuilder.liveness;
                        faceLiveness.getClass();
                        // The liveness setting's ordinal is mapped through FilterMap.indices.
                        // Index 1 selects the natural filter, and every other index selects the
                        // line-drawing filter.
                        int index = FilterMap.indices[EnumOrdinals.ordinalOf(faceLiveness.d)];
                        options.setFilter(index != 1 ? new JalleLor.Options.Filter.LineDrawingFilter() : new JalleLor.Options.Filter.NaturalFilter());
                        callbackLauncher.launch(flow.activity, decodedArgument, token2, options);
                        // Returning here keeps the successful path away from the error-body
                        // handling below.
                        return;
                    }
                    body = response.errorBody();
                    // On a failed response the error body is parsed as ServerUnsuccessful, and its
                    // message goes to flow.fail.
                    String errorMessage = ServerUnsuccessful.createFromJSON((ResponseBody) body).getMessage();
                    flow.fail(new SDKFailure(errorMessage, errorCode));
                }
                return;
            }
            case 9: {
                ((CountDownLatch) target).countDown();
                return;
            }
            case 10: {
                // The target is a RetrofitBuilder whose controller must be a
                // DocumentCaptureController.
                DocumentCaptureController controller = (DocumentCaptureController) ((RetrofitBuilder) target).getController();
                CameraViewModel viewModel = controller.getUiModel();
                if (viewModel != null) {
                    // The processing flag is set only when a view model is attached; the hint and
                    // state updates run either way.
                    viewModel.getProcessing().setValue(Boolean.TRUE);
                }
                controller.setHintShown(true);
                controller.setState(CaptureState.PROCESSING);
                AutoCloseable closeable = controller.getUploader();
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        // A checked exception from close() is rethrown unchanged through
                        // sneakyThrow.
                        throw sneakyThrow(e);
                    }
                    return;
                }
                return;
            }
            case 13: {
                ((ExecutorService) target).shutdown();
                return;
            }
            case 16: {
                ((HandlerThread) target).quitSafely();
                return;
            }
            case 19: {
                PreviewZoomState.playSet((AnimatorSet) target);
                return;
            }
            default: {
                // The other kinds are library and engine internals, in DeferredStarterLibraryParts.java.
                throw new IllegalArgumentException("DeferredStarter kind " + kind);
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the compiler treats the throw as unchecked. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns.
        throw (T) thrown;
    }
}
