/*
 * Runs one document-capture session on a single screen. onCreate reads a DocumentDetector from the
 * launching intent, applies its theme, starts analytics, and then either requests a runtime
 * permission or builds the screen through initSdkScreen. initSdkScreen has two modes, chosen by
 * the upload setting: a CameraStateModel with an inflated camera binding, or a CameraViewModel
 * bound to the detector's own layout. Either mode creates the DocumentCaptureController that
 * drives capture. Results come back through onActivityResult, under request code 1 from
 * PreviewActivity (opened by openPreview) and under 123 from the file picker (started by
 * uploadDocument); a picked file is copied or resolved to a path and handed to
 * controller.onCaptureTaken. The ready flag is set only after the controller exists, and the back
 * and pause handlers check it before they touch the controller.
 */
package com.dorlemex.documentdetector

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.dorlemex.documentdetector.controller.utils.UriPathResolver
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import android.os.FileUtils
import androidx.databinding.MergedDataBinderMapper
import androidx.lifecycle.ViewModelStore
import binder.BaseBinding
import binder.BindingUtil
import app.camerapreview.CameraViewBindingBase
import app.capture.CaptureState
import app.capture.DocumentCaptureController
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EmptyEventOtherInfo
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.MemoryInfoEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.PermissionRequestedEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.SdkFinishedEvent
import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.SdkStartedEvent
import com.dorlemex.documentdetector.controller.utils.MessageType
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import androidx.core.content.ContextCompat
import app.dialog.TaskRunnable
import app.analytics.EventDefinition
import factory.ViewModelProviderHelper
import failure.PermissionFailure
import app.viewmodel.CameraStateModel
import app.viewmodel.CameraViewModel
import motion.MotionListener
import app.compat.MarkerIconFactory
import app.strings.StringDecoder
import app.analytics.AnalyticsTracker
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID

open class DocumentDetectorActivity : AppCompatActivity() {

    /**
     * Set only in the non-upload branch of initSdkScreen, while sharedModel is set only in the
     * upload branch, so once that method has run exactly one of the two is non-null.
     */
    var viewModel: CameraViewModel? = null
    var sharedModel: CameraStateModel? = null

    /**
     * Assigned only in upload mode, from the layout inflated in initSdkScreen; it stays null
     * otherwise.
     */
    var binding: CameraViewBindingBase? = null

    /**
     * Counts permission re-requests in upload mode: the first denial triggers one more request,
     * and the second denial ends the session with a PermissionFailure.
     */
    var retryCount: Int = 0

    var dialog: AlertDialog? = null
    /**
     * uploadDocument and cancelPopupUpload dismiss this with !!, so it must be assigned before
     * either handler runs.
     */
    var uploadDialog: AlertDialog? = null
    var popupDialog: AlertDialog? = null

    /**
     * Assigned only at the end of either branch of initSdkScreen; finishWithResult checks
     * isInitialized, and the other users rely on ready being true.
     */
    lateinit var controller: DocumentCaptureController
    /**
     * Assigned in onCreate before super.onCreate, and read by almost every other method, so
     * nothing here may run before onCreate.
     */
    lateinit var detector: DocumentDetector

    var hasStarted = false
    var ready = false
    /**
     * Wall-clock milliseconds taken when initSdkScreen starts building the screen.
     */
    var startTime = 0L

    /**
     * Dispatches on request code: 1 is the preview screen opened by openPreview, and 123 is the
     * file picker opened by uploadDocument. Any other code falls through untouched.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // NONE_CODE is 0, the same value as Activity.RESULT_CANCELED, so a cancelled preview
        // clears the preview-showing flag on the view model.
        if (requestCode == 1 && resultCode == NONE_CODE) {
            viewModel!!.isPreviewShowing.i(false)
        }
        val table = StringDecoder.primaryTable

        // Returning from the preview screen: reset the capture and either accept or retry the document
        if (requestCode == 1) {
            val captureController = controller
            val accepted = resultCode == Activity.RESULT_OK
            // The counters, detection and status are reset, and the state is set to SEARCHING,
            // before the step is advanced or a retry is shown, so either outcome starts from a
            // clean search.
            captureController.frameCounter = 0
            captureController.resetDetection()
            captureController.setStatus(StringDecoder.decodeString(-195592002254046L, table), MessageType.NORMAL, null)
            captureController.state = CaptureState.SEARCHING
            captureController.validFrames = 0
            captureController.failedFrames = 0
            val model = captureController.viewModel
            if (model != null) {
                model.isCameraActive.i(true)
            }
            // On acceptance, the step advances with the current document's name, falling back to
            // the document of the step at stepIndex when no current document is held.
            if (accepted) {
                val document = captureController.currentDocument
                captureController.advanceStep(
                        if (document != null) document.name
                        else captureController.steps[captureController.stepIndex].getDocument().name
                )
            } else {
                // The retry message is suppressed once the controller has finished, so a closing
                // session shows no prompt.
                if (!captureController.finished) {
                    captureController.showRetryMessage(StringDecoder.decodeString(-195579117352158L, table))
                }
                // On rejection the held analysis frame is released, so the camera delivers the
                // next one; when no frame is held there is nothing to release.
                val session: AutoCloseable? = captureController.uploader
                session?.close()
            }
        }

        // Cancelling the picker ends the activity directly through finish(), without going through
        // finishWithResult.
        if (requestCode == 123 && resultCode == NONE_CODE) {
            finish()
        }

        if (requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            val selectedFileUri = data.data

            val contentResolver = contentResolver
            val mime = MimeTypeMap.getSingleton()
            // The !! throws if the picker result carries no data URI. The extension may be null
            // for an unknown MIME type, and orEmpty below then passes an empty string to the
            // controller.
            val fileExtensionType = mime.getExtensionFromMimeType(contentResolver.getType(selectedFileUri!!))

            val sdkVersion = Build.VERSION.SDK_INT
            // From Android Q on, the content is always copied into cacheDir through a file
            // descriptor. Older versions instead try to resolve the URI to a real filesystem path,
            // branch by branch.
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                try {
                    // A decoded default name that is replaced by the cursor's display-name column
                    // whenever the query returns a cursor.
                    var fileName: String? = StringDecoder.decodeString(-210182006158558L, table)

                    val returnCursor = contentResolver.query(selectedFileUri, null, null, null, null)
                    if (returnCursor != null) {
                        val nameIndex = returnCursor.getColumnIndex(StringDecoder.decodeString(-210186301125854L, table))
                        returnCursor.moveToFirst()
                        fileName = returnCursor.getString(nameIndex)
                        returnCursor.close()
                    }
                    val parcelFileDescriptor = contentResolver.openFileDescriptor(selectedFileUri, "r", null)
                    val inputStream = FileInputStream(parcelFileDescriptor!!.fileDescriptor)
                    // baseName keeps only the last path segment, so a display name like
                    // "a/b/scan.pdf" becomes "scan.pdf" and the copy lands directly in cacheDir.
                    val file = File(cacheDir, baseName(fileName))
                    val outputStream = FileOutputStream(file)

                    // Copy The File
                    FileUtils.copy(inputStream, outputStream)

                    // Convert file size to Kb
                    val fileSize = file.length().div(1024).toString().toInt()

                    controller.onCaptureTaken(file.absolutePath, fileSize, fileExtensionType.orEmpty())
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            } else {

                // Each branch below may assign this. If none does, the !! in the size computation
                // after the when block throws NullPointerException.
                var uriPath: String? = null
                when {

                    // Document URIs are told apart by comparing their authority with decoded
                    // strings, and each known authority has its own way to find the path.
                    DocumentsContract.isDocumentUri(this, selectedFileUri) -> {
                        when {
                            StringDecoder.decodeString(-210263610537182L, table) == selectedFileUri.authority -> {
                                val docId = DocumentsContract.getDocumentId(selectedFileUri)
                                // The document id is split by a decoded separator into a type and
                                // a relative part. split[1] throws ArrayIndexOutOfBoundsException
                                // when the separator is absent.
                                val split = docId.split(StringDecoder.decodeString(-208292220548318L, table).toRegex()).toTypedArray()
                                val type = split[0]

                                val fullPath = StringDecoder.decodeString(-209271473091806L, table) + split[1]

                                StringDecoder.warmUp(-209262883157214L)

                                var storagePath: String? = null
                                // When the type matches a decoded value, the candidate path is the
                                // external storage directory plus the relative part.
                                if (StringDecoder.decodeString(-209267178124510L, table).equals(type, ignoreCase = true)) {
                                    storagePath = Environment.getExternalStorageDirectory().toString() + fullPath
                                }
                                // If that path is unset or missing, the code prefixes the relative
                                // part with environment variables read under decoded names, trying
                                // them in order. The last candidate is kept whether or not the
                                // file exists.
                                if (storagePath == null || !File(storagePath).exists()) {
                                    storagePath = System.getenv(StringDecoder.decodeString(-209301537862878L, table)) + fullPath
                                    if (!File(storagePath).exists()) {
                                        storagePath = System.getenv(StringDecoder.decodeString(-209361667405022L, table)) + fullPath
                                        File(storagePath).exists()
                                    }
                                }
                                // uriPath is assigned only when the chosen path differs from a
                                // decoded comparison string.
                                if (storagePath != StringDecoder.decodeString(-208352350090462L, table)) {
                                    uriPath = storagePath
                                }
                            }

                            // For this authority, the code first queries a single decoded column,
                            // then builds a path under the external storage directory from the
                            // returned name.
                            StringDecoder.decodeString(-210443999163614L, table) == selectedFileUri.authority -> {
                                var cursor: Cursor? = null
                                var downloadPath: String? = null
                                try {
                                    cursor = contentResolver.query(
                                            selectedFileUri,
                                            arrayOf(StringDecoder.decodeString(-208356645057758L, table)),
                                            null,
                                            null,
                                            null
                                    )
                                    if (cursor != null && cursor.moveToFirst()) {
                                        val fileName = cursor.getString(0)
                                        val candidatePath = Environment.getExternalStorageDirectory().toString() +
                                                StringDecoder.decodeString(-209464746620126L, table) + fileName
                                        if (!TextUtils.isEmpty(candidatePath)) {
                                            downloadPath = candidatePath
                                        }
                                    }
                                } catch (e: Throwable) {
                                    cursor?.close()
                                    throw e
                                }
                                cursor?.close()

                                // When the query gave no path, the document id is used instead,
                                // either rewritten by a prefix replacement or treated as a numeric
                                // row id.
                                if (downloadPath != null) {
                                    uriPath = downloadPath
                                } else {
                                    val id = DocumentsContract.getDocumentId(selectedFileUri)
                                    if (!TextUtils.isEmpty(id)) {
                                        // An id starting with a decoded prefix has that prefix
                                        // replaced, by regex, with a decoded replacement, and the
                                        // result is used as the path.
                                        if (id.startsWith(StringDecoder.decodeString(-209546350998750L, table))) {
                                            uriPath = id.replaceFirst(
                                                    StringDecoder.decodeString(-209533466096862L, table).toRegex(),
                                                    StringDecoder.decodeString(-209572120802526L, table)
                                            )
                                        } else {
                                            val contentUriPrefixesToTry = arrayOf(
                                                    StringDecoder.decodeString(-209576415769822L, table),
                                                    StringDecoder.decodeString(-209752509428958L, table)
                                            )
                                            val contentUri: Uri
                                            try {

                                                // Otherwise the id is parsed as a Long, appended to
                                                // the first decoded content URI, and its data column
                                                // is looked up through
                                                // UriPathResolver.getDataColumn.
                                                contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefixesToTry[0]), java.lang.Long.valueOf(id))
                                                uriPath =
                                                        UriPathResolver.getDataColumn(this, contentUri, null, null)

                                            } catch (e: NumberFormatException) {
                                                uriPath = selectedFileUri.path!!
                                                        .replaceFirst(
                                                                StringDecoder.decodeString(-209894243349726L, table).toRegex(),
                                                                StringDecoder.decodeString(-209962962826462L, table)
                                                        )
                                                        .replaceFirst(
                                                                StringDecoder.decodeString(-209950077924574L, table).toRegex(),
                                                                StringDecoder.decodeString(-209993027597534L, table)
                                                        )
                                            }

                                        }
                                    }
                                }
                            }

                            // For this authority, the type part of the id selects the images,
                            // video or audio collection, and any other type uses
                            // MediaStore.getMediaUri. The relative part becomes the single
                            // selection argument.
                            StringDecoder.decodeString(-194114533504222L, table) == selectedFileUri.authority -> {
                                val docId = DocumentsContract.getDocumentId(selectedFileUri)
                                val split = docId.split(StringDecoder.decodeString(-209103969367262L, table).toRegex()).toTypedArray()
                                val type = split[0]

                                val contentUri = when {
                                    StringDecoder.decodeString(-209095379432670L, table) == type -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    StringDecoder.decodeString(-209138329105630L, table) == type -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    StringDecoder.decodeString(-209181278778590L, table) == type -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    else -> MediaStore.getMediaUri(this, selectedFileUri)
                                }

                                val selection = StringDecoder.decodeString(-209155508974814L, table)
                                val selectionArgs = arrayOf(split[1])

                                uriPath =
                                        UriPathResolver.getDataColumn(this, contentUri, selection, selectionArgs)
                            }

                            // Any other document URI that UriPathResolver recognises is resolved
                            // by it; unmatched documents leave uriPath null.
                            UriPathResolver.isProviderDocument(selectedFileUri) -> uriPath = UriPathResolver.resolveProviderPath(this, selectedFileUri)
                        }
                    }

                    // For URIs whose scheme matches a decoded value (case-insensitive), a specific
                    // authority uses its last path segment directly, recognised provider documents
                    // go through UriPathResolver, and other cases fall to the branches below.
                    StringDecoder.decodeString(-209198458647774L, table).equals(selectedFileUri.scheme, ignoreCase = true) -> {
                        if (StringDecoder.decodeString(-194294922130654L, table) == selectedFileUri.authority) {
                            uriPath = selectedFileUri.lastPathSegment
                        } else if (UriPathResolver.isProviderDocument(selectedFileUri)) {
                            uriPath = UriPathResolver.resolveProviderPath(this, selectedFileUri)
                        } else if (sdkVersion == 24) {

                            var cursor: Cursor? = null
                            val nameColumnIndex: Int
                            val sizeColumnIndex: Int

                            cursor = contentResolver.query(selectedFileUri, null, null, null, null)
                            // The cursor is dereferenced with !!, so a null query result throws
                            // here, before any copy starts.
                            nameColumnIndex = cursor!!.getColumnIndex(StringDecoder.decodeString(-210869200925918L, table))
                            sizeColumnIndex = cursor.getColumnIndex(StringDecoder.decodeString(-210946510337246L, table))

                            cursor.moveToFirst()
                            val fileName = cursor.getString(nameColumnIndex)
                            val fileSize = cursor.getLong(sizeColumnIndex).toString()

                            val file = File(filesDir, baseName(fileName))
                            try {
                                // Copy the Remote File to local app directory
                                val remoteSource = this.contentResolver.openInputStream(selectedFileUri)
                                val fileOutputStream = FileOutputStream(file)
                                // The buffer is min(available, 1 MiB), or 1 MiB when available()
                                // reports 0. For example, 200000 available bytes give a
                                // 200000-byte buffer, and 5 MB available gives 1048576.
                                val maxBufferSize = 1 * 1024 * 1024
                                val bytesAvailable = remoteSource!!.available()
                                val bufferSize = Math.min(bytesAvailable, maxBufferSize)
                                val buffers = ByteArray(if (bufferSize > 0) bufferSize else maxBufferSize)
                                // The loop writes only the bytes actually read on each pass and
                                // stops when read returns -1, so short reads are handled.
                                while (true) {
                                    val read = remoteSource.read(buffers)
                                    if (read == -1) {
                                        break
                                    }
                                    fileOutputStream.write(buffers, 0, read)
                                }
                                Log.e(StringDecoder.decodeString(-210989460010206L, table), StringDecoder.decodeString(-211015229813982L, table) + file.length())
                                remoteSource.close()
                                fileOutputStream.close()
                                Log.e(StringDecoder.decodeString(-211058179486942L, table), StringDecoder.decodeString(-211083949290718L, table) + file.path)
                                Log.e(StringDecoder.decodeString(-210027387335902L, table), StringDecoder.decodeString(-210053157139678L, table) + file.length())
                            } catch (e: Exception) {
                                Log.e(StringDecoder.decodeString(-210096106812638L, table), e.message.toString())
                            }

                            uriPath = file.path

                        } else {
                            // All remaining cases of this scheme ask the content resolver for the
                            // URI's data column.
                            uriPath = UriPathResolver.getDataColumn(this, selectedFileUri, null, null)
                        }

                    }
                    // For this other decoded scheme, the URI's path is taken as the filesystem
                    // path unchanged.
                    StringDecoder.decodeString(-209232818386142L, table).equals(selectedFileUri.scheme, ignoreCase = true) -> uriPath = selectedFileUri.path
                }

                // Get file size in Kb
                val fileSize = java.lang.Long.valueOf(File(uriPath!!).length() / 1024).toString().toInt()
                controller.onCaptureTaken(uriPath!!, fileSize, fileExtensionType.orEmpty())
            }
        }
    }

    /**
     * Back is ignored until initSdkScreen has finished, and after that it ends the session through
     * the controller. super is never called, so back never closes the activity directly.
     */
    @Synchronized
    final override fun onBackPressed() {
        if (ready) controller.finish(null, null)
    }

    /**
     * The detector must be read before super.onCreate, because the theme has to be applied before
     * the activity creates its views. A missing extra throws IllegalStateException.
     */
    @Synchronized
    final override fun onCreate(savedInstanceState: Bundle?) {
        val table = StringDecoder.primaryTable
        detector = intent.getSerializableExtra(StringDecoder.decodeString(-193255540045022L, table)) as DocumentDetector?
                ?: throw IllegalStateException(StringDecoder.decodeString(-193311374619870L, table))
        setTheme(detector.getStyleId())
        super.onCreate(savedInstanceState)

        // Each creation of this activity gets a fresh random session id.
        MarkerIconFactory.sessionId = UUID.randomUUID().toString()

        // The tracker instance is replaced before the first event is logged, so every event of
        // this session goes to the new instance.
        AnalyticsTracker.instance = AnalyticsTracker(this, detector.getMobileToken(), detector.isUseAnalytics(), detector.getProxySettings())
        AnalyticsTracker.logEvent(
                EventDefinition.SDK_STARTED,
                SdkStartedEvent(detector, detector.getMobileToken(), applicationContext.packageName)
        )
        // The first value is the used heap in MiB, from integer division: total 64 MiB and free 16
        // MiB give 48. The free value is passed in bytes.
        val runtime = Runtime.getRuntime()
        runtime.maxMemory()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        AnalyticsTracker.logEvent(
                EventDefinition.MEMORY_INFO,
                MemoryInfoEvent(
                        totalMemory.minus(freeMemory).div(1048576L),
                        freeMemory
                )
        )
        if (detector.getUploadSettings().enabled) {
            setContentView(2131558498)
        }

        if (detector.getUploadSettings().enabled) {
            // In upload mode, the permission name depends on whether the device runs Tiramisu or
            // later. A result other than 0 (PERMISSION_GRANTED) triggers a request, which is
            // posted through runOnUiThread.
            val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(this, StringDecoder.decodeString(-192722964100318L, table))
            } else {
                ContextCompat.checkSelfPermission(this, StringDecoder.decodeString(-192830338282718L, table))
            }
            if (granted != 0) {
                runOnUiThread { this.requestCameraPermission() }
            } else {
                initSdkScreen()
            }
        } else {
            // Without upload, a single decoded permission is checked, and the request is made
            // directly.
            val granted = ContextCompat.checkSelfPermission(this, StringDecoder.decodeString(-192559755343070L, table))
            if (granted != 0) {
                requestCameraPermission()
            } else {
                initSdkScreen()
            }
        }
    }

    /**
     * Once ready, pausing during a session that is still running, and whose preview screen is
     * disabled, unregisters the motion listener and finishes the controller. Leaving the screen
     * therefore ends capture unless a preview screen is in use.
     */
    final override fun onPause() {
        if (ready) {
            val captureController = controller
            if (!captureController.finished && !captureController.detector.getPreviewSettings().isShow()) {
                val motionDetector = captureController.sensorManager
                // The casts throw ClassCastException if the sensor list or the manager object is
                // not of the cast type, and the listener is unregistered only when at least one
                // sensor is listed.
                if (motionDetector != null && (motionDetector.sensors as ArrayList<*>).size > 0) {
                    val listener = motionDetector.listener as MotionListener
                    (motionDetector.sensorManager as SensorManager).unregisterListener(listener)
                }
                captureController.finish(null, null)
            }
        }
        super.onPause()
    }

    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 2323, used by every request in requestCameraPermission, is handled.
        if (requestCode == 2323) {
            AnalyticsTracker.logEvent(
                    EventDefinition.PERMISSION_REQUESTED,
                    PermissionRequestedEvent(permissions)
            )
            // An empty result array, as when the permission dialog is interrupted, does nothing
            // and leaves the activity waiting. Only the first result is examined.
            if (!grantResults.isEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSdkScreen()
                    AnalyticsTracker.logEvent(
                            EventDefinition.PERMISSION_GRANTED,
                            EmptyEventOtherInfo()
                    )
                } else {
                    AnalyticsTracker.logEvent(
                            EventDefinition.PERMISSION_DENIED,
                            EmptyEventOtherInfo()
                    )
                    val result: DocumentDetectorResult
                    val event: SdkFinishedEvent
                    if (detector.getUploadSettings().enabled) {
                        // In upload mode, the first denial (retryCount 0) asks again and returns,
                        // and the next denial fails. Without upload, the first denial already
                        // fails with a PermissionFailure naming permissions[0].
                        if (retryCount < 1) {
                            runOnUiThread { this.requestCameraPermission() }
                            retryCount++
                            return
                        }
                        result = DocumentDetectorResult(PermissionFailure(permissions[0]))
                        event = SdkFinishedEvent(result)
                    } else {
                        result = DocumentDetectorResult(PermissionFailure(permissions[0]))
                        event = SdkFinishedEvent(result)
                    }
                    finishWithResult(result, event)
                }
            }
        }
    }

    /**
     * Every request uses code 2323 so that onRequestPermissionsResult picks it up. In upload mode,
     * the second request is made at every SDK level, after the Tiramisu-only request where that
     * one applies.
     */
    fun requestCameraPermission() {
        val table = StringDecoder.primaryTable
        if (detector.getUploadSettings().enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(StringDecoder.decodeString(-176513757525214L, table)),
                    2323
                )
            }

            ActivityCompat.requestPermissions(
                this,
                arrayOf(StringDecoder.decodeString(-176689851184350L, table)),
                2323
            )

        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(StringDecoder.decodeString(-176865944843486L, table)),
                2323
            )

        }
    }

    /**
     * Builds the screen for the current mode, creates the controller, and sets ready last, so the
     * back and pause handlers reach the controller only after it has been assigned.
     */
    fun initSdkScreen() {
        startTime = Calendar.getInstance().timeInMillis
        if (detector.getUploadSettings().enabled) {
            // The key string copies ViewModelProvider's default key format, so the same store
            // entry is returned across configuration changes. A class without a qualified name
            // throws IllegalArgumentException.
            val factoryD = ViewModelProviderHelper(
                    application
            )
            val viewModelStore: ViewModelStore = this.viewModelStore
            val creationExtras = this.defaultViewModelCreationExtras
            val provider = ViewModelProviderHelper(viewModelStore, factoryD, creationExtras)
            val reference = CameraStateModel::class
            val canonicalName = reference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            sharedModel = provider.get(
                    reference,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            ) as CameraStateModel
            // The view is inflated with no parent and not attached, and its binding is then
            // obtained from the shared mapper for the same layout id.
            val binding = LayoutInflater.from(this)
                    .inflate(
                            2131558754,
                            null,
                            false
                    )
            this.binding = BindingUtil.mapper.getDataBinder(null, binding, 2131558754) as CameraViewBindingBase
            (this.binding as CameraViewBindingBase).setModel(sharedModel)
            (this.binding as CameraViewBindingBase).setLifecycleOwner(this)
            // In upload mode the controller receives the shared state model and a null
            // CameraViewModel.
            controller = DocumentCaptureController(this, detector, null, sharedModel)
        } else {
            // The factory receives a message string from messageResId, and the !! throws if the
            // detector has no message resource.
            val model_class = ViewModelProviderHelper(
                    application,
                    getString(
                            detector.getMessageSettings().messageResId!!
                    )
            )
            val viewModelStore: ViewModelStore = this.viewModelStore
            val creationExtras = this.defaultViewModelCreationExtras
            val provider = ViewModelProviderHelper(viewModelStore, model_class, creationExtras)
            val reference = CameraViewModel::class
            val canonicalName = reference.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            viewModel = provider.get(
                    reference,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            ) as CameraViewModel
            val contentView = detector.getLayoutId()
            setContentView(contentView)
            val root = window.decorView.findViewById<ViewGroup>(
                    android.R.id.content
            )!!
            // A layout with one root child is bound directly. Several children, as a merge layout
            // produces, are passed to the mapper as an array.
            val childCount = root.childCount
            val mapper: MergedDataBinderMapper = BindingUtil.mapper
            val activityBinding: BaseBinding
            if (childCount == 1)
                activityBinding = mapper.getDataBinder(
                        null,
                        root.getChildAt(childCount - 1),
                        contentView
                ) as BaseBinding
            else {
                val content = arrayOfNulls<View>(childCount)

                for (n in 0 until childCount) {
                    content[n] = root.getChildAt(n)
                }

                activityBinding = mapper.getDataBinder(
                        null,
                        content,
                        contentView
                ) as BaseBinding

            }

            activityBinding.setModel(viewModel)
            activityBinding.setLifecycleOwner(this)
            // In non-upload mode the controller receives the CameraViewModel and a null shared
            // model, the reverse of the upload branch.
            controller = DocumentCaptureController(this, detector, viewModel, null)
        }
        ready = true
    }

    /**
     * The controller's running flag is cleared first, if it exists, so it stops work before the
     * result task is posted to the UI thread with the given result and event.
     */
    fun finishWithResult(result: DocumentDetectorResult?, event: SdkFinishedEvent?) {
        // The controller does not exist yet when the permission was denied before the screen started
        if (::controller.isInitialized) {
            controller.running = false
        }
        runOnUiThread(TaskRunnable(this, result, event, 12))
    }

    /**
     * Passes the file path, preview settings and style id as extras. Request code 1 routes the
     * answer to the preview branch of onActivityResult.
     */
    fun openPreview(filePath: String) {
        val intent = Intent(this, PreviewActivity::class.java)
        val table = StringDecoder.primaryTable
        intent.putExtra(StringDecoder.decodeString(-176097145697502L, table), filePath)
        intent.putExtra(StringDecoder.decodeString(-176152980272350L, table), detector.getPreviewSettings())
        intent.putExtra(StringDecoder.decodeString(-176221699749086L, table), detector.getStyleId())
        startActivityForResult(intent, 1)
    }

    /**
     * Opens a picker with the configured intent action, a decoded type, and the allowed MIME types
     * as an extra. For two configured formats, the extra is a two-element array of their mimeType
     * values.
     */
    open fun uploadDocument(view: View?) {
        val optionsIntent = Intent(detector.getUploadSettings().intentAction)
        val table = StringDecoder.primaryTable
        optionsIntent.type = StringDecoder.decodeString(-175976886613214L, table)
        val mimeTypesExtra = StringDecoder.decodeString(-175959706744030L, table)

        val allowedTypesList = detector.getUploadSettings().formats

        val allowedTypesArray = Array(allowedTypesList.size) { "" }
        for (i in allowedTypesList.indices) {
            allowedTypesArray[i] = allowedTypesList[i].mimeType
        }

        optionsIntent.putExtra(mimeTypesExtra, allowedTypesArray)

        // Request code 123 routes the picked file to the upload branch of onActivityResult. The
        // dialog is dismissed only after the picker has been launched.
        this.startActivityForResult(optionsIntent, 123)

        uploadDialog!!.dismiss()
    }

    /**
     * Returns only the last path segment: "/x/y/scan.pdf" gives "scan.pdf", and null stays null.
     */
    private fun baseName(name: String?): String? = if (name == null) null else File(name).name

    /**
     * Closes the popup only if it is showing, then the upload dialog, and ends the activity
     * without sending any result through finishWithResult.
     */
    open fun cancelPopupUpload(view: View?) {
        if (popupDialog != null && popupDialog!!.isShowing) {
            popupDialog!!.dismiss()
        }

        uploadDialog!!.dismiss()
        finish()
    }

    companion object {

        /**
         * Equal to Activity.RESULT_CANCELED, which is how cancelled preview and picker results are
         * recognised.
         */
        const val NONE_CODE = 0

        /**
         * Runs once, when the companion object is first initialized, before any decoding in the
         * instance methods.
         */
        init {
            StringDecoder.warmUp(-176363433669854L)
            StringDecoder.warmUp(-176402088375518L)
        }
    }
}
