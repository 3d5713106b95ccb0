/*
 * Runs one document-capture session for the host activity, stepping through the detector's
 * document steps and either analysing camera frames on the device or checking and uploading images
 * chosen by the user, depending on whether uploadSettings is enabled (isServerSide). The
 * constructor runs integrity and signature checks and builds the shared API client. It then wires
 * either the upload state model and an attestation request, or the camera view model, sensor
 * monitor, camera controller and on-device classifier. Frames pass through analyzeFrame, photos
 * through saveImage and processCapture, and server verdicts through checkQuality,
 * resolveQualityMessage and handleQualityResult, which ends in advanceStep. Shared mutable
 * counters, indexes, state and the stage timer tie these calls together, and the finishing paths
 * clear the main-thread queue and the timer before handing a result to the activity.
 */
package app.capture

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import androidx.camera.view.PreviewView
import app.analytics.EventDefinition
import app.api.AttestationService
import app.api.ServiceFactory
import app.bitmap.BitmapContainer
import app.buffer.TensorData
import app.solrolin.StageTimeoutTask
import app.camera.CameraCallbacks
import app.camera.CameraController
import app.camera.CameraTask
import app.checks.IntegrityTask
import app.client.KmlRenderer
import device.DeviceInfoCollector
import app.dialog.InfoDialogListener
import app.dialog.NotificationPayload
import app.dialog.QualityRequest
import app.dialog.TaskRunner
import app.errors.ErrorInfo
import app.imaging.FocusPoint
import app.imaging.FocusResult
import app.imaging.FrameImage
import app.imaging.PictureTaker
import app.integrity.SideSheetState
import app.ml.BleLocker
import app.ml.DocumentLabel
import app.monitoring.SensorMonitor
import app.net.RetrofitBuilder
import app.params.NormalizeParams
import app.pipeline.ImageStep
import app.prefs.TrackingConstants
import app.security.RuntimeChecker
import app.sensors.SensorHub
import app.session.CameraSession
import app.strings.StringDecoder
import app.tasks2.MultiTaskRunnable
import app.tasks2.QualityFuture
import app.analytics.AnalyticsTracker
import app.ui.CaptureDisplayTask
import app.ui.StatusMessage
import app.ui.StepDisplayTask
import app.utils.PermissionUtils
import app.viewmodel.CameraStateModel
import app.viewmodel.CameraViewModel
import app.viewmodel.FailureType
import app.vision.ImageProcessorBuilder
import app.vision.ModelImage
import app.vision.ops.NormalizeStep
import app.vision.ops.ResizeStep
import app.work.CaptureTask
import com.dorlemex.documentdetector.DocumentDetectorActivity
import br.com.renvavex.plataformamobc.R
import com.dorlemex.documentdetector.controller.server.model.parameter.AttestationParam
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CaptureInvalidEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CaptureRequestedEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.CaptureTakenEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.SdkFinishedEvent
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality
import com.dorlemex.documentdetector.controller.server.model.response.ImageUploadParam
import com.dorlemex.documentdetector.controller.server.model.response.ServerUnsuccessful
import com.dorlemex.documentdetector.controller.utils.FeedbackMode
import com.dorlemex.documentdetector.controller.utils.JniHelper
import com.dorlemex.documentdetector.controller.utils.MessageType
import com.dorlemex.documentdetector.input.CaptureMode
import com.dorlemex.documentdetector.input.CaptureStage
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.DocumentDetectorStep
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.locks.ReentrantLock

/**
 * Acts as the camera's callback target (CameraCallbacks) and holds all per-session state. The mode
 * is fixed at construction: in upload mode only viewModel is set, and otherwise only uiModel is
 * set, so methods that read one of them with !! belong to that mode.
 */
class DocumentCaptureController(
    val activity: DocumentDetectorActivity,
    val detector: DocumentDetector,
    cameraViewModel: CameraViewModel?,
    cameraStateModel: CameraStateModel?
) : CameraCallbacks {
    companion object {
        /**
         * Static, so each new controller replaces the client used by every instance;
         * sendAttestation reads it with !! and needs a constructor to have run first.
         */
        public var apiClient: KmlRenderer? = null

        init {
            // Three decoder entries are warmed once, when the companion is first loaded, before
            // any instance decodes strings.
            StringDecoder.warmUp(-195145325655262L)
            StringDecoder.warmUp(-196326441661662L)
            StringDecoder.warmUp(-196395161138398L)
        }

        /**
         * Performs the same teardown as the instance method finish: drop every posted main-thread
         * task, stop the stage timer, then pass the result and event to the activity.
         */
        fun finishWithResult(controller: DocumentCaptureController, result: DocumentDetectorResult, event: SdkFinishedEvent?) {
            controller.mainHandler.removeCallbacksAndMessages(null)
            controller.cancelTimer()
            controller.activity.finishWithResult(result, event)
        }

        /**
         * One specific server quality type is renamed to another type; every other type is
         * returned unchanged. Lookups against DocumentLabel types depend on this mapping.
         */
        fun mapQualityType(quality: DocumentQuality): String {
            val type = quality.type
            val str = StringDecoder.primaryTable
            // Only an exact match on the one decoded type is renamed. Any other value, including
            // one that differs only in case, falls through unchanged.
            return if (type == StringDecoder.decodeString(-194741598729438L, str)) {
                StringDecoder.decodeString(-194818908140766L, str)
            } else {
                quality.type
            }
        }
    }

    /**
     * Every delayed UI task (retries, error resets, delayed previews) is posted here, so
     * removeCallbacksAndMessages(null) in the finishing and step-changing paths cancels all of
     * them at once.
     */
    public val mainHandler: Handler = Handler(Looper.getMainLooper())
    val lock: ReentrantLock = ReentrantLock()
    /**
     * Taken from detector.documentSteps; stepIndex walks it from 0 to size - 1, and reaching the
     * last index ends the session in advanceStep.
     */
    public val steps: Array<DocumentDetectorStep>
    /**
     * Sized to the number of steps and filled as steps complete; handed to the activity by
     * advanceStep on the last step.
     */
    public val result: DocumentDetectorResult
    public val filesDir: File?
    val networkHelper: SideSheetState = SideSheetState(activity, detector)
    public var statusMessage: StatusMessage = StatusMessage()
    var readyLatch: CountDownLatch = CountDownLatch(1)
    /**
     * Compared with 0 and 15 in isUploadSuccessful to decide whether a new focus run is started;
     * advanceStep resets it to 0 for each new step.
     */
    public var frameCounter: Int = 0
    /**
     * Count of consecutive valid frames from analyzeFrame; any non-valid status resets it, and
     * automatic capture fires when it reaches 5.
     */
    public var validFrames: Int = 0
    public var stepIndex: Int = 0
    /**
     * Moved between READY, CAPTURING, FAILED and STEP_CHANGE by the capture, error and step paths.
     */
    public var state: CaptureState = CaptureState.READY
    var running: Boolean = false
    var finished: Boolean = false
    public var hintShown: Boolean = false
    public var flagged: Boolean = false
    public var failedFrames: Int = 0
    /**
     * Set when a capture is requested; the elapsed time in the CAPTURE_TAKEN and CAPTURE_INVALID
     * events is measured from it.
     */
    public var captureStartMillis: Long = 0
    var elapsedMillis: Long = 0
    /**
     * Index into detector.captureStages; it selects the capture mode and the stage duration and is
     * reset to 0 on each step change.
     */
    public var captureIndex: Int = 0
    public var timer: Timer? = null
    public var qualityFuture: QualityFuture? = null
    public var uploadParam: ImageUploadParam? = null
    public var pendingText: String? = null
    public var uploader: FrameImage? = null
    public var pendingCapture: NotificationPayload? = null
    var uiModel: CameraViewModel? = null
    var viewModel: CameraStateModel? = null
    public var classifier: BleLocker? = null
    public var cameraController: CameraController? = null
    public var sensorManager: SensorMonitor? = null
    /**
     * Set by resolveQualityMessage; read by handleQualityResult and onCaptureTaken for the message
     * attached to the step and to events.
     */
    public var detectedQuality: DocumentLabel? = null

    /**
     * Two integrity tasks start before anything else: variant 0 on the UI thread only when the
     * detector uses the Google Services build, and variant 1 always on a new thread.
     */
    init {
        if (detector.isUseGoogleServicesVersion) {
            activity.runOnUiThread(IntegrityTask(0, this.networkHelper))
        }
        Thread(IntegrityTask(1, this.networkHelper)).start()
        if (activity == null) {
            throw IllegalArgumentException(StringDecoder.decodeString(-197846860084446L, StringDecoder.primaryTable))
        }
        // Process-wide sensor hub, created lazily from the application context and reused by later
        // controllers; it is unpaused and activated for this session.
        if (SensorHub.instance == null) {
            SensorHub.instance = SensorHub(activity.applicationContext)
        }
        val sensorHub: SensorHub = SensorHub.instance!!
        sensorHub.paused = false
        sensorHub.active = true
        // Runs the sensor hub task on its own thread with an info-dialog listener bound to the
        // same reporter as the integrity tasks.
        Thread(MultiTaskRunnable(sensorHub, InfoDialogListener(this.networkHelper, 10), 3, false)).start()
        // Three outcomes. A suspicious runtime (unless FlagS2 overrides it) reports status 200. If
        // no debugger is attached and the app is not debuggable (ApplicationInfo.FLAG_DEBUGGABLE
        // is bit 2), or FlagS3 forces it, the signing certificates are checked. Otherwise status
        // 500 is reported.
        if (RuntimeChecker(activity, 0.toByte()).isSuspicious && !detector.isFlagS2) {
            val integrityReporter = this.networkHelper
            integrityReporter.statusCode = 200
            integrityReporter.showStatus(200)
        } else {
            if ((!Debug.isDebuggerConnected() && (activity.applicationContext.applicationInfo.flags and 2) == 0) || detector.isFlagS3) {
                // Expected signature hash, compared with the product computed below.
                val flagS4: Int = detector.flagS4

                var appSignatureHash: Int
                try {
                    var signatureArr: Array<Signature>? = null
                    // From API 28 the signing-certificates flag and signingInfo are used. Any
                    // throw there leaves the array null, and the older GET_SIGNATURES path is used
                    // instead.
                    if (Build.VERSION.SDK_INT >= 28) {
                        try {
                            signatureArr = activity.packageManager.getPackageInfo(activity.packageName, 134217728).signingInfo!!.apkContentsSigners
                        } catch (e: Throwable) {
                            signatureArr = null
                        }
                    }
                    if (signatureArr == null) {
                        signatureArr = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES).signatures
                    }

                    // Calcula o hash do array de certificados
                    appSignatureHash = 1

                    // Multiplies the certificates' hashCodes with Int overflow wrapping, so order
                    // does not matter: hashCodes 3 and 5 give 15 either way. Any exception,
                    // including a null array, yields 0.
                    for (signature in signatureArr!!) {
                        appSignatureHash *= signature.hashCode()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    appSignatureHash = 0
                }

                // Compara o hash calculado com o esperado
                if (appSignatureHash != flagS4 && detector.isFlagS5) {
                    // A mismatch is reported as status 600 only when FlagS5 is set; otherwise it
                    // is ignored.
                    val integrityReporter = this.networkHelper
                    integrityReporter.statusCode = 600
                    integrityReporter.showStatus(integrityReporter.statusCode)
                }
            } else {
                val integrityReporter = this.networkHelper
                integrityReporter.statusCode = 500
                integrityReporter.showStatus(integrityReporter.statusCode)
            }
        }
        // Built on every construction, whatever the integrity outcome, using the detector's
        // timeout and proxy settings.
        apiClient = KmlRenderer(AttestationService::class.java, ServiceFactory(1), detector.requestTimeout, detector.proxySettings, this.activity, this.detector)
        this.steps = detector.documentSteps
        this.result = DocumentDetectorResult(detector.documentSteps.size)
        this.filesDir = this.activity.filesDir
        // With no files directory the activity is finished with an error result, but the
        // constructor still goes on to set up the chosen mode.
        if (this.filesDir == null) {
            val string = this.activity.getString(2131952042)
            val errorInfo = ErrorInfo(string, 0)
            val errorDocumentDetectorResult = DocumentDetectorResult(errorInfo)
            this.mainHandler.removeCallbacksAndMessages(null)
            this.cancelTimer()
            this.activity.finishWithResult(errorDocumentDetectorResult, null)
        }
        if (this.isServerSide()) {
            this.viewModel = cameraStateModel
            // Observers 0 and 1 are registered on the attestation and upload-result streams before
            // sendAttestation fires, so its response has a subscriber.
            cameraStateModel!!.attestation.e(activity, ActivityObserver(activity, 0))
            cameraStateModel.uploadResult.e(activity, ActivityObserver(activity, 1))
            this.sendAttestation()
        } else {
            this.uiModel = cameraViewModel
            // Listener variants 0 and 1 receive capture and retry events from the view model.
            cameraViewModel!!.captureListener = ControllerListener(this, 0)
            cameraViewModel.retryListener = ControllerListener(this, 1)
            this.captureIndex = 0
            val context: Context = activity.baseContext
            val sensorLuminositySettings = detector.sensorLuminositySettings
            val sensorOrientationSettings = detector.sensorOrientationSettings
            val sensorStabilitySettings = detector.sensorStabilitySettings
            this.sensorManager = SensorMonitor(
                context,
                sensorLuminositySettings,
                sensorOrientationSettings,
                sensorStabilitySettings,
                activity, detector)
            // The controller is filled field by field and only started later from the view's post,
            // so every field must be set before the view attaches.
            val findViewId = activity.findViewById<PreviewView>(R.id.ctrl_preview)
            val cameraInstance = CameraController()
            cameraInstance.executor = Executors.newSingleThreadExecutor()
            cameraInstance.activity = activity
            cameraInstance.previewView = findViewId
            cameraInstance.callbacks = this
            val displayMetrics = activity.resources.displayMetrics
            var cameraTask: CameraTask? = null
            if (displayMetrics != null) {
                // Each coordinate is half the screen size divided by the full size, so the focus
                // point is always the normalised centre: 540 / 1080 = 0.5 wide and 1170 / 2340 =
                // 0.5 high.
                val pointF = PointF(
                    (displayMetrics.widthPixels.toFloat() / 2.0f) / displayMetrics.widthPixels.toFloat(),
                    (displayMetrics.heightPixels.toFloat() / 2.0f) / displayMetrics.heightPixels.toFloat())
                val focusPoint = FocusPoint()
                focusPoint.x = pointF.x
                focusPoint.y = pointF.y
                focusPoint.size = 0.15f
                focusPoint.aspectRatio = null
                cameraTask = CameraTask(focusPoint, 1)
                // The variant-1 focus task is wrapped once more in a CameraTask; if displayMetrics
                // is null, focusAction stays null and saveImage and isUploadSuccessful then start
                // no focus run.
                cameraTask = CameraTask(cameraTask)
            }
            cameraInstance.focusAction = cameraTask
            cameraInstance.detector = detector
            // Posting to the preview view defers camera start until the view is laid out on the UI
            // thread.
            findViewId!!.post { cameraInstance.start() }
            this.cameraController = cameraInstance
            this.activity.runOnUiThread(ControllerTask(this, 7))
            try {
                // If the classifier cannot be built, the session ends at once through finish with
                // an error result and a matching SdkFinishedEvent.
                val classifier: BleLocker = BleLocker(activity.baseContext)
                this.classifier = classifier
            } catch (e2: Exception) {
                e2.printStackTrace()
                val errorInfo = ErrorInfo(activity.getString(2131951969), 0)
                val errorResult = DocumentDetectorResult(errorInfo)
                this.finish(errorResult, SdkFinishedEvent(errorResult))
            }
        }
    }

    fun scheduleStageTimeout() {
        // captureIndex must be within captureStages. A stage without a duration schedules nothing,
        // and a stage with one replaces the timer field with a new timer that runs
        // StageTimeoutTask variant 2 after that many milliseconds.
        val stage = this.detector.captureStages[this.captureIndex]

        val durationMillis: Long? = stage.durationMillis
        if (durationMillis != null) {
            val localTimer = Timer()
            this.timer = localTimer
            localTimer.schedule(StageTimeoutTask(this, 2), durationMillis)
        }
    }

    /**
     * Upload-mode counterpart of beginCapture; it uses viewModel with !!, so it must only run when
     * isServerSide is true.
     */
    fun uploadCurrentStep() {
        val step = this.steps[this.stepIndex]
        val calendar = Calendar.getInstance()
        // Start time for the elapsed-time figures logged later by onCaptureTaken.
        this.captureStartMillis = calendar.timeInMillis
        AnalyticsTracker.logEvent(
            EventDefinition.CAPTURE_REQUESTED,
            CaptureRequestedEvent(FeedbackMode.UPLOAD, step, this.detector.captureStages[this.captureIndex]))

        this.activity.runOnUiThread(StepDisplayTask(this.activity, step, 1))

        val stepLabelText = step.getStepLabelText(this.activity)
        val cameraStateModel = this.viewModel!!
        // Obter o LiveData de waitFlag
        val waitFlag = cameraStateModel.waitFlag
        val retryLabel = cameraStateModel.retryLabelText

        // Verificar se waitFlag é verdadeiro
        if (waitFlag.d() != null && waitFlag.d() as Boolean) {
            // The old retry label is kept as previousLabelText and labelChanged is raised only
            // while waitFlag is true; after this call waitFlag is false, so a second call for the
            // same step does not overwrite it.
            cameraStateModel.previousLabelText.i(retryLabel.d() as String?)
            cameraStateModel.labelChanged.i(java.lang.Boolean.TRUE)
        }

        // Atualizar retryLabelText
        retryLabel.i(stepLabelText)

        // Definir waitFlag como falso
        waitFlag.i(java.lang.Boolean.FALSE)
    }

    /**
     * Both calls use uiModel, so this has no effect in upload mode; a null bitmap still yields a
     * drawable, which is how callers clear the preview.
     */
    public fun showPreview(image: Bitmap?, isVisible: Boolean) {
        val model = this.uiModel
        if (model != null) {
            model.finishedFlag.i(isVisible)
        }
        // BitmapDrawable accepts a null bitmap, so showPreview(null, false) is the clearing call
        // used throughout.
        val bitmapDrawable = BitmapDrawable(this.activity.resources, image)
        if (model != null) {
            model.photoPreview.i(bitmapDrawable)
        }
    }

    public fun processCapture(path: String, checkValue: CaptureStage?, imageUri: String) {
        // On the device the user sees the processing message and the shutter is swapped for the
        // loading indicator before the background work starts.
        if (!this.isServerSide()) {
            this.setStatus(this.activity.getString(this.detector.messageSettings.processingResId), MessageType.SUCCESS, null)
            this.setCaptureEnabled(true)
        }
        // Processing runs on a new thread through CaptureTask variant 6, so callers return at
        // once.
        Thread(CaptureTask(this, imageUri, path, checkValue, 6)).start()
    }

    fun beginCapture() {
        // Only in local mode is a background message task started, with a decoded text.
        if (!this.isServerSide()) {
            val key = -195166800491742L
            val table = StringDecoder.primaryTable
            this.runInBackground(StringDecoder.decodeString(key, table))
        }
        this.uiModel?.overlayVisible?.i(false)
        // false shows the shutter and hides the loading indicator, because setCaptureEnabled
        // passes the inverse to shutterVisible.
        this.setCaptureEnabled(false)
        this.showPreview(null, false)
        val step = this.steps[this.stepIndex]
        val calendar = Calendar.getInstance()
        this.captureStartMillis = calendar.timeInMillis
        val event = CaptureRequestedEvent(
                FeedbackMode.CAPTURE,
                step, this.detector.captureStages[this.captureIndex])
        AnalyticsTracker.logEvent(EventDefinition.CAPTURE_REQUESTED, event)
        val labelText = step.getStepLabelText(this.activity)
        val showLabel = step.isShowStepLabel
        // The manual shutter is shown only when the current capture stage is not AUTOMATIC.
        val manualVisible = !this.isAutomaticCapture()
        // Local mode only: uiModel is taken with !!.
        val model = this.uiModel!!
        model.processingFlag.i(labelText)
        model.code.i(showLabel)
        model.manualCaptureVisible.i(manualVisible)
    }

    /**
     * A label defined by the current step's document wins over the global DocumentLabel list, and
     * only that match returns a custom message. Otherwise detectedQuality takes any global match,
     * or null, and the raw server type is returned as the message.
     */
    fun resolveQualityMessage(quality: DocumentQuality): String {
        val document = this.steps[this.stepIndex].document
        var qualityCode = (null as DocumentLabel?)
        // The server type is mapped first, so both lookups below compare against the renamed
        // value.
        val mappedType = Companion.mapQualityType(quality)
        for (qualityCode2 in document.labels) {
            if (qualityCode2.type == mappedType) {
                qualityCode = qualityCode2
                break
            }
        }

        // A match in the step's document labels returns that label's custom message and skips the
        // global search.
        if (qualityCode != null) {
            this.detectedQuality = qualityCode
            return qualityCode.message
        }
        val qualityCodes = DocumentLabel.values()
        val length2 = qualityCodes.size
        for (i in 0 until length2) {
            val qualityCode3 = qualityCodes[i]
            if (qualityCode3.type == mappedType) {
                qualityCode = qualityCode3
                break
            }
        }

        // Set even when null, so a failed lookup also clears the previous step's detectedQuality.
        this.detectedQuality = qualityCode
        // Returns the unmapped server type, not mappedType, so for the renamed type the caller
        // sees the original text.
        return quality.type
    }

    /**
     * Only uiModel carries the hint, so in upload mode this does nothing.
     */
    public fun notifyFailure(failureType: FailureType) {
        this.uiModel?.photoHint?.i(failureType)
    }

    public fun saveImage(stage: CaptureStage?, waitForQuality: Boolean) {
        // The file name is a string resource followed by the step number, e.g. step 1 gives the
        // prefix followed by 1.
        val string = this.activity.getString(2131951872) + this.stepIndex
        val filesDir = this.filesDir
        // Completion callback variant 19 bound to this controller and the stage; it is handed to
        // the camera task below.
        val savedCallback = RetrofitBuilder(this, stage, 19, false)
        val cameraController = this.cameraController!!
        // Full path: files directory, separator, the name above, then a decoded suffix. filesDir
        // must be non-null here.
        val path = filesDir!!.absolutePath + File.separator + string + StringDecoder.decodeString(-204813297038558L, StringDecoder.primaryTable)
        // Integer division, so 4095 bytes gives 0 KB and 4096 gives 4.
        val lengthInKb = filesDir.length() / 1024
        val localFile = File(path)
        val localRetrofitBuilder = RetrofitBuilder(localFile)
        val cameraSession = cameraController.session as CameraSession?
        val focusAction = cameraController.focusAction as CameraTask?
        val future: Future<*>? = if (cameraSession != null && focusAction != null) cameraSession.control.camera.focusControl.startFocus(focusAction) else null
        // The method blocks on the focus run only when waitForQuality is true and the run is still
        // pending; interruption or failure is printed and the picture is taken anyway.
        if (waitForQuality && future != null && !future.isCancelled && !future.isDone) {
            try {
                future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        val pictureTaker = cameraController.pictureTaker as PictureTaker
        // The camera task carries the target path, the completion callback and the size figure,
        // and the picture is saved on the controller's single-thread executor.
        val cameraTask = CameraTask(cameraController, path, savedCallback, lengthInKb)
        pictureTaker.savePicture(localRetrofitBuilder, cameraController.executor as ExecutorService?, cameraTask)
    }

    /**
     * Clearing the handler first stops queued retries or error resets from firing after the result
     * is sent; cancelTimer stops the stage timeout as well.
     */
    fun finish(result: DocumentDetectorResult?, event: SdkFinishedEvent?) {
        val mainHandler = this.mainHandler
        mainHandler.removeCallbacksAndMessages(null)
        this.cancelTimer()
        activity.finishWithResult(result, event)
    }

    /**
     * Logs the failure, then ends the session with an error result; the activity receives no
     * SdkFinishedEvent.
     */
    fun handleError(exception: Exception) {
        val documentDetectorResult : DocumentDetectorResult
        val eventDefinition: EventDefinition
        val sdkFinishedEvent: SdkFinishedEvent

        val errorMessage = exception.message
        // A message containing the decoded marker is parsed as a server error and logged as
        // SERVER_ERROR with the server's text; any other exception, or a null message, is an
        // SDK_ERROR.
        if (errorMessage != null && errorMessage.contains(StringDecoder.decodeString(-195677901599966L, StringDecoder.primaryTable))) {
            val serverUnsuccessful = ServerUnsuccessful(errorMessage)
            documentDetectorResult = DocumentDetectorResult(ErrorInfo(serverUnsuccessful.message, 0))
            eventDefinition = EventDefinition.SERVER_ERROR
            sdkFinishedEvent = SdkFinishedEvent(documentDetectorResult)
        } else {
            documentDetectorResult = DocumentDetectorResult(ErrorInfo())
            eventDefinition = EventDefinition.SDK_ERROR
            // For SDK errors the logged event is built from the accumulated step result, not from
            // the error result that is returned.
            sdkFinishedEvent = SdkFinishedEvent(this.result)
        }

        AnalyticsTracker.logEvent(eventDefinition, sdkFinishedEvent)
        exception.printStackTrace()

        this.mainHandler.removeCallbacksAndMessages(null)
        this.cancelTimer()
        this.activity.finishWithResult(documentDetectorResult, null)
    }

    public fun scheduleRetry(delay: Int?) {
        // With no delay given, the retry task (ControllerTask variant 0) runs after 4000 ms.
        val d = delay ?: 4000
        this.mainHandler.postDelayed(ControllerTask(this, 0), d.toLong())
    }

    public fun setStatus(message: String, type: MessageType, colorRes: Int?) {
        // A null colour uses the StatusMessage constructor without colour, so the status keeps its
        // default colour.
        if (colorRes == null) {
            this.statusMessage = StatusMessage(message, type)
        } else {
            this.statusMessage = StatusMessage(message, type, colorRes)
        }
        val model = this.uiModel
        if (model != null) {
            val iconFlag = model.iconFlag
            val statusMsg = this.statusMessage
            // Ordinals 0, 1 and 2 select one of three colour resources for the icon; any other
            // ordinal leaves the icon unchanged.
            when (statusMsg.type.ordinal) {
                0 -> iconFlag.i(2131100319)
                1 -> iconFlag.i(2131100321)
                2 -> iconFlag.i(2131100320)
            }
            val statusTextColor = statusMsg.color
            model.statusDrawable.i(statusTextColor)
            val textFlag = model.textFlag
            val messageStr = statusMsg.text
            textFlag.i(messageStr)
            // The status badge is shown only when there is message text.
            val textValue = if (messageStr != null) java.lang.Boolean.TRUE else java.lang.Boolean.FALSE
            model.statusBadge.i(textValue)
        }
    }

    /**
     * Marks the state FAILED, shows an error status, then posts ControllerTask variant 5 after the
     * delay (default 4000 ms). analyzeFrame passes 2000 with a highlight colour in automatic mode
     * until the hint has been shown.
     */
    public fun showError(message: String, colorRes: Int?, delay: Int?) {
        val time = delay ?: 4000
        this.state = CaptureState.FAILED
        this.setStatus(message, MessageType.ERROR, colorRes)
        this.mainHandler.postDelayed(ControllerTask(this, 5), time.toLong())
    }

    public fun showMessage(title: String?, body: String?, action: String?) {
        // Upload mode only: fills the title, body and action texts and raises their visibility
        // flags, while sound and busy are cleared. A null viewModel makes this do nothing.
        val model = this.viewModel
        if (model != null) {
            model.title.i(title)
            val titleFlag = model.uploadExtraFlag
            val titleFlagVal = java.lang.Boolean.TRUE
            titleFlag.i(titleFlagVal)
            model.body.i(body)
            model.motionFlag.i(titleFlagVal)
            model.action.i(action)
            model.documentVisibility.i(titleFlagVal)
            val soundFlag = model.mSoundFlag
            val falseValue = java.lang.Boolean.FALSE
            soundFlag.i(falseValue)
            model.busyFlag.i(falseValue)
        }
    }

    public fun setCaptureEnabled(s: Boolean) {
        // true hides the shutter and shows the loading indicator; false does the opposite. Without
        // uiModel it does nothing.
        val cameraViewModel = uiModel ?: return
        cameraViewModel.shutterVisible.i(!s)
        cameraViewModel.loadingVisible.i(s)
    }

    /**
     * Synchronized so concurrent frame callbacks share one focus future. Each call blocks on that
     * future.
     */
    @Synchronized
    @Throws(InterruptedException::class, ExecutionException::class)
    fun isUploadSuccessful(): Boolean {
        val counter = this.frameCounter

        // A counter of 0 or 15 starts a new focus run, and 15 also resets the counter to 0. Any
        // other value, e.g. 7, waits on the existing future, so qualityFuture must already be set.
        if (counter != 0) {
            if (counter != 15) {
                return (this.qualityFuture!!.get() as FocusResult).isSuccessful
            }
            this.frameCounter = 0
        }
        // The focus run uses the same session and focus task as saveImage; a missing session or
        // focus action leaves qualityFuture null.
        val controller = this.cameraController!!
        val cameraSession = controller.session as CameraSession?
        val focusAction = controller.focusAction as CameraTask?
        this.qualityFuture = if (cameraSession != null && focusAction != null) cameraSession.control.camera.focusControl.startFocus(focusAction) else null
        return (this.qualityFuture!!.get() as FocusResult).isSuccessful
    }

    /**
     * Runs the classifier on one frame and turns its mask into a status through the native check:
     * 0 (no document), 99 (valid) or an error code. It updates the status line and validFrames and
     * returns whether a capture should fire.
     */
    fun analyzeFrame(analisador: Bitmap): Boolean {
        val classificador = this.classifier!!
        val interpreterLazy = classificador.autoMetadata as Lazy<*>
        // The input image takes the data type of the interpreter's first input tensor, so the
        // later buffer conversion matches what the model expects.
        val builder = ModelImage((interpreterLazy.value as Interpreter).getInputTensor(0).dataType())
        var image: Any = builder
        builder.container = BitmapContainer(analisador)
        val handler = ImageProcessorBuilder()
        // Resize to the classifier's configured width and height, then normalise with its
        // parameters. The steps run in insertion order, each taking the previous step's output.
        handler.c(ResizeStep(((classificador.payload as Lazy<*>).value as Number).toInt(), ((classificador.vehicle as Lazy<*>).value as Number).toInt()))
        val normalizeParams = (classificador.code as Lazy<*>).value as NormalizeParams
        handler.c(NormalizeStep(normalizeParams))
        val operations = handler.b as ArrayList<*>
        Collections.unmodifiableMap(handler.c as HashMap<*, *>)
        for (operation in operations) {
            image = (operation as ImageStep).apply(image)
        }
        val analyzer = image as ModelImage
        // The output buffer is fixed at 1 x 48 x 48 x 1 floats, so the mask handed on is 48 by 48
        // whatever the bitmap size.
        val tensorBuffer = TensorData.ofShape(intArrayOf(1, 48, 48, 1), DataType.FLOAT32)
        val interpreter = interpreterLazy.value as Interpreter
        val container = analyzer.container ?: throw IllegalStateException("No image has been loaded yet.")
        interpreter.run(container.toBuffer(analyzer.dataType).buffer, tensorBuffer.buffer)
        val maskHeight = tensorBuffer.shape()[1]
        val maskWidth = tensorBuffer.shape()[2]
        val width = analisador.width
        val height = analisador.height
        val maskValues = tensorBuffer.floats()
        // The native check receives the mask size (48, 48), the original bitmap size and the flat
        // mask values, so it can scale the mask back to the frame.
        val status0 = JniHelper.check(maskHeight, maskWidth, width, height, maskValues)

        val settings0 = detector.messageSettings

        when (status0) {
            0 -> {
                // Status 0: nenhum documento enquadrado
                this.setStatus(this.activity.getString(settings0.errorTitleResId), MessageType.NORMAL, null)
                // A frame with no document resets the consecutive-valid count.
                this.validFrames = 0
                return false
            }
            99 -> {
                // Status 99: frame válido
                this.setStatus(this.activity.getString(settings0.validFrameResId), MessageType.SUCCESS, 2131230881)
                // In automatic mode true is returned on the fifth consecutive valid frame: counts
                // 1 to 4 return false and 5 returns true. In manual mode true is returned while
                // failedFrames is at most 2.
                this.validFrames += 1
                return if (this.isAutomaticCapture()) this.validFrames >= 5 else this.failedFrames <= 2
            }
        }
        // Demais status: exibir mensagens de erro
        val resId: Int = when (status0) {
            // Codes 1 to 5 select a configured message; any other code uses one fixed string
            // resource.
            1 -> settings0.errorBodyResId
            2 -> settings0.sensorHintResId
            3 -> settings0.sensorActionResId
            4 -> settings0.sensorLabelResId
            5 -> settings0.sensorTitleResId
            else -> 2131951673
        }
        // Exibir a mensagem de erro com a string apropriada
        val body = this.activity.getString(resId)
        // Only in automatic mode, and only until the hint has been shown, is the error drawn with
        // a highlight colour and a 2000 ms reset; otherwise the 4000 ms default applies.
        val shouldShowError = this.isAutomaticCapture() && !this.hintShown
        if (shouldShowError) {
            this.showError(body, 2131230881, 2000)
        } else {
            this.showError(body, null, null)
        }
        // Any error status breaks the run of valid frames, so automatic capture needs five fresh
        // valid frames.
        this.validFrames = 0
        return false
    }

    /**
     * Upload mode: posts the collected device information to an endpoint built from a decoded
     * prefix plus the mobile token; the reply goes to AttestationCallback along with the send
     * time.
     */
    fun sendAttestation() {
        val deviceInfoCollector: DeviceInfoCollector = DeviceInfoCollector(this.activity)
        // Device details are gathered through DeviceInfoCollector and PermissionUtils before the
        // request is built.
        val metas = PermissionUtils.collectDeviceInfo(deviceInfoCollector)
        val urlmarker: String = StringDecoder.decodeString(-195557642515678L, StringDecoder.primaryTable) + detector.mobileToken
        val stamp = System.currentTimeMillis()
        (apiClient!!.service as AttestationService).attest(urlmarker, AttestationParam(metas, null)).enqueue(AttestationCallback(this, stamp))
    }

    /**
     * Ends the session after the last step; otherwise moves to the next step and restarts capture
     * in the current mode.
     */
    fun advanceStep(documentType: String?) {
        val cameraStateModel = this.viewModel
        if (this.isServerSide()) {
            cameraStateModel!!.waitFlag.i(java.lang.Boolean.TRUE)
        }

        val documentResult = this.result
        // The document type is recorded on the first step, or later only if none has been stored
        // yet, so the first value wins.
        if (this.stepIndex == 0 || documentResult.getDocumentType() == null) documentResult.setDocumentType(documentType)

        if (this.stepIndex == this.steps.size - 1) {
            // On the last step in local mode the interpreter is closed; the classifier cannot run
            // after this.
            if (!this.isServerSide()) {
                val classificador = this.classifier
                if (classificador != null) {
                    ((classificador.autoMetadata as Lazy<*>).value as Interpreter).close()
                }
            }

            // The tracking id comes from the tracker's shared preferences ("tracking_id") under a
            // decoded file name, and is null when no tracker instance exists.
            val presenter = AnalyticsTracker.instance
            val str: String? = if (presenter == null) {
                null
            } else {
                val trackingCode = TrackingConstants.code
                val prefsName = StringDecoder.decodeString(-204482584556766L, StringDecoder.primaryTable)
                (presenter.context as Context).getSharedPreferences(prefsName, 0).getString("tracking_id", null)
            }
            documentResult.setTrackingId(str)
            this.finish(documentResult, null)
            // In upload mode the popup is dismissed and the shared model reset after the result
            // has been handed over.
            if (this.isServerSide()) {
                this.activity.popupDialog?.dismiss()
                this.activity.sharedModel?.reset()
            }
            return
        } else {
            // Clears pending tasks and the stage timer before stepIndex moves, so no task from the
            // old step runs against the new one.
            this.mainHandler.removeCallbacksAndMessages(null)
            this.cancelTimer()
            this.captureIndex = 0
            if (this.isServerSide()) {
                cameraStateModel!!.reset()
                cameraStateModel.progressFlag.i(java.lang.Boolean.FALSE)
            }

            // Incremented only on this branch, so stepIndex never passes the last index.
            stepIndex += 1
            if (!this.isServerSide()) {
                this.frameCounter = 0
                this.validFrames = 0
                // With popups, the step-change display runs and no stage timer starts yet. Without
                // them, capture resumes at once and the first stage's timeout is armed.
                if (this.detector.isShowPopup) {
                    this.uiModel?.stepChanged?.i(java.lang.Boolean.TRUE)
                    this.state = CaptureState.STEP_CHANGE
                    val step = this.steps[this.stepIndex]
                    this.activity.runOnUiThread(StepDisplayTask(this.activity, step, 0))
                } else {
                    this.state = CaptureState.CAPTURING
                    this.scheduleStageTimeout()
                }
                this.beginCapture()
                // Releases the frame held for the previous step, if any.
                this.uploader?.close()
            } else {
                // Upload mode shows the next step's label and logs a new request instead.
                this.uploadCurrentStep()
            }
        }
    }

    /**
     * Stops the stage timer and resumes capturing, then picks one of four paths: a preview
     * (delayed or immediate), a delayed task with no preview, or an immediate advanceStep.
     */
    fun handleQualityResult(imageUri: String) {
        this.cancelTimer()
        this.state = CaptureState.CAPTURING
        val detector = this.detector
        val enabled = detector.previewSettings.isShow
        val mainHandler = this.mainHandler

        if (enabled) {
            // Esconde o feedback flutuante e a pré-visualização
            this.uiModel?.feedbackVisible?.i(java.lang.Boolean.FALSE)
            this.showPreview(null, false)
            // With a delay, a decoded status text is shown and ControllerMessageTask variant 0
            // opens the preview after detector.delay ms; without a delay the activity opens it
            // straight away.
            if (detector.isShowDelay) {
                this.setStatus(StringDecoder.decodeString(-194840382977246L, StringDecoder.primaryTable), this.statusMessage.type, null)
                mainHandler.postDelayed(ControllerMessageTask(this, imageUri, 0), detector.delay.toLong())
            } else {
                this.activity.openPreview(imageUri)
            }
        } else if (detector.isShowDelay) {
            this.setStatus(
                StringDecoder.decodeString(-194844677944542L, StringDecoder.primaryTable),
                this.statusMessage.type,
                null
            )
            // No preview but a delay: ControllerTask variant 6 runs after detector.delay ms.
            mainHandler.postDelayed(ControllerTask(this, 6), detector.delay.toLong())
        } else {
            // The step advances at once; the document type recorded is the detected label's
            // message unless the label is FRAMING or none was found, in which case it is null.
            val code = this.detectedQuality
            val message: String? =
                if (code != DocumentLabel.FRAMING && code != null) {
                    code.message
                } else {
                    null
                }
            this.advanceStep(message)
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    public fun requestQuality(imageUploadParam: ImageUploadParam): DocumentQuality {
        // run() executes the request on the calling thread, so this call blocks until the quality
        // arrives; a failure comes out of get() as an ExecutionException.
        val callable = QualityRequest(1, this, imageUploadParam)
        val future = FutureTask<Any?>(callable)
        future.run()
        return future.get() as DocumentQuality
    }

    public fun cancelTimer() {
        val timerObj = this.timer
        if (timerObj != null) {
            timerObj.cancel()
            // The field is not set back to null, so later calls cancel the same timer again, which
            // has no further effect.
            this.timer?.purge()
        }
    }

    public fun setProcessing(visible: Boolean) {
        val cameraViewModel = uiModel ?: return
        cameraViewModel.waitFlag.i(visible)
    }

    /**
     * Reads the current capture stage; captureIndex must be within captureStages.
     */
    public fun isAutomaticCapture(): Boolean {
        return detector.captureStages[captureIndex].captureMode == CaptureMode.AUTOMATIC
    }

    /**
     * Shows the message with the default delay, clears the processing flag, and after 4000 ms runs
     * ControllerTask variants 2 and 3 in the order posted.
     */
    public fun handleFailure(message: String) {
        showError(message, null, null)
        setProcessing(false)
        mainHandler.postDelayed(ControllerTask(this, 2), 4000L)
        mainHandler.postDelayed(ControllerTask(this, 3), 4000L)
        // Local mode also starts a background message task with a decoded text.
        if (!isServerSide()) {
            val m = StringDecoder.decodeString(-195703671403742L, StringDecoder.primaryTable)
            runInBackground(m)
        }
    }

    public fun isServerSide(): Boolean {
        return detector.uploadSettings.enabled
    }

    /**
     * ControllerMessageTask variant 1 runs the message on a new thread rather than the main
     * handler.
     */
    public fun runInBackground(message: String) {
        val w = ControllerMessageTask(this, message, 1)
        Thread(w).start()
    }

    /**
     * Upload-mode handler for a picked image: records it as pendingCapture, shows progress, logs
     * the capture, then checks its size and then its format before processing.
     */
    public override fun onCaptureTaken(photoId: String, currentSize: Int, step: String) {
        val sizeValue = currentSize.toLong()
        pendingCapture = NotificationPayload(photoId, step, sizeValue)
        val host = activity
        // Once the activity has started, progress is shown through the shared model; before that,
        // CaptureDisplayTask variant 0 runs on the UI thread.
        if (host.hasStarted) {
            host.sharedModel!!.progressFlag.i(java.lang.Boolean.TRUE)
        } else {
            host.runOnUiThread(CaptureDisplayTask(host, 0))
        }
        val mode = FeedbackMode.UPLOAD
        // Elapsed time is measured from captureStartMillis as set by uploadCurrentStep or
        // beginCapture.
        val takenEvent = CaptureTakenEvent(mode, (Calendar.getInstance().timeInMillis - this.captureStartMillis), sizeValue)
        AnalyticsTracker.logEvent(EventDefinition.CAPTURE_TAKEN, takenEvent)
        val settings = detector.messageSettings
        val text = host.getString(settings.uploadActionResId)
        val cameraStateModel = this.viewModel!!

        cameraStateModel.busyFlag.i(java.lang.Boolean.TRUE)
        cameraStateModel.motionFlag.i(java.lang.Boolean.FALSE)
        cameraStateModel.title.i(text)
        val detectedQuality = this.detectedQuality
        // The events use the detected label's message, or a decoded fallback when no label was
        // found.
        val str1 = if (detectedQuality != null) {
            detectedQuality.message
        } else {
            StringDecoder.decodeString(-194715828925662L, StringDecoder.primaryTable)
        }

        // The size is compared against maxFileSize. The message shows that limit divided by 1000,
        // so 5000 is shown as 5.
        if (currentSize > detector.uploadSettings.maxFileSize) {
            // A size equal to maxFileSize passes; only larger files are rejected, logged as
            // invalid and reported to the user.
            val invalidEvent = CaptureInvalidEvent(mode, host.getString(2131952494), null, (Calendar.getInstance().timeInMillis - captureStartMillis), str1, null)
            AnalyticsTracker.logEvent(EventDefinition.CAPTURE_INVALID, invalidEvent)
            val captureTitle = host.getString(detector.messageSettings.captureHintResId)
            val msg = detector.messageSettings
            val str4 = detector.uploadSettings.maxFileSize / 1000
            val string4 = host.getString(msg.uploadHintResId, str4)
            val ack = host.getString(2131952496)
            this.showMessage(captureTitle, string4, ack)
            return
        } else {
            val list = detector.uploadSettings.formats
            var j = 0
            // The format names are compared case-insensitively with step, so PNG matches png.
            while (j < detector.uploadSettings.formats.size) {
                val uploadFormat = list[j].toString()
                if (uploadFormat.equals(step, ignoreCase = true)) {
                    // The first matching format hands the image on for processing and ends the
                    // method; no further formats are checked.
                    this.processCapture(photoId, null, step)
                    return
                }
                j++
            }
            // No format matched: logs an invalid capture and shows the unsupported-format message.
            val invalidEvent = CaptureInvalidEvent(mode, host.getString(2131952489), null, (Calendar.getInstance().timeInMillis - captureStartMillis), str1, null)
            AnalyticsTracker.logEvent(EventDefinition.CAPTURE_INVALID, invalidEvent)
            val captureTitle = host.getString(detector.messageSettings.captureTitleResId)
            val captureHint = host.getString(detector.messageSettings.uploadTitleResId)
            val ack = host.getString(2131952496)
            this.showMessage(captureTitle, captureHint, ack)
        }
    }

    public fun checkQuality(documentQuality: DocumentQuality): Boolean {
        var type = true
        // A document with both the correct type and the correct side passes at once, with no UI
        // change.
        if (documentQuality.isDocTypeOk() && documentQuality.isDocSideOk()) {
            return type
        }
        // Marks processing before the failure message, then schedules ControllerTask variant 8 for
        // 4000 ms later.
        setProcessing(type)
        val m = Companion
        val mappedType = m.mapQualityType(documentQuality)
        val qualityCode = DocumentLabel.FRAMING
        val type_ = qualityCode.type
        val qualityMessage: String?
        val framingDetected = mappedType == type_
        val source = activity
        val settings = detector.messageSettings
        // A FRAMING verdict shows the retry text and a framing hint. Any other failure shows the
        // wrong-document message with the step's document filled in, or the OK label if building
        // it throws.
        var qualityType = if (framingDetected) {
            val retryLabel = source.getString(settings.retryLabelResId)
            notifyFailure(FailureType.FRAMING_FAILURE)
            retryLabel
        } else {
            qualityMessage = try {
                val labelResId = settings.stabilityLabelResId
                val step = steps[stepIndex]
                val documentPlaceholder = step.document.getWrongDocumentMessage(source)
                source.getString(labelResId, documentPlaceholder)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                source.getString(settings.okLabelResId)
            }
            notifyFailure(FailureType.TYPIFICATION_FAILURE)
            qualityMessage
        }
        mainHandler.postDelayed(ControllerTask(this, 8), 4000L)
        showError(qualityType, null, null)
        showPreview(null, false)
        // Every failing verdict returns false after the error and preview-clear calls.
        return false
    }
    /** The document the server recognised in the last capture, if any. */
    val currentDocument: DocumentLabel?
        get() = this.detectedQuality

    /** Clears the last capture from the screen and releases the held frame, so analysis starts over. */
    fun resetDetection() {
        this.showPreview(null, false)
        this.setCaptureEnabled(false)
        // Safe to call when no frame is held; uploader is null-checked.
        this.uploader?.close()
    }

    /** Shows [message] and resumes the capture of the current step. */
    fun showRetryMessage(message: String) {
        // The state is set back to CAPTURING without resetting validFrames.
        this.setStatus(message, MessageType.NORMAL, null)
        this.state = CaptureState.CAPTURING
    }

    /** No frame to look at (no camera, or no preview yet): shown as a frame with no document in it. */
    fun showNoDocument() {
        // Same message and counter reset as status 0 in analyzeFrame.
        this.setStatus(this.activity.getString(this.detector.messageSettings.errorTitleResId), MessageType.NORMAL, null)
        this.validFrames = 0
    }
}
