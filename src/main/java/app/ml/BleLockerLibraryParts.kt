package app.ml

// Members of BleLocker that are library internals (the Crashlytics user-metadata writer: constructor with
// FileStore/WorkQueue, putAutoMetadata, enqueue; the TransportRuntime event builder: build,
// setEncodedPayload), cut from BleLocker.kt with their lines kept, together with the BLE lock callbacks
// (LockerCallbacks: onInitialized, notifyOpened, onClosed, onDisconnected) whose classes are absent and
// that no caller of this class reaches. Excluded from the build.

import android.app.Activity
import android.content.Context
import android.util.Log
import app.auth.AuthTokenProvider
import app.auth.RetryState
import app.ble.BleSession
import app.ble.LockerCallbacks
import app.ble.PayloadTimer
import app.ble.UiRunnable
import app.checks.AppContextChecks
import app.dialog.Closeable
import app.event.EncodedPayload
import app.event.EventRecord
import app.files.FileStore
import app.fingerprint.DeferredTask
import app.lazy.LazyFactory
import app.metadata.MetadataMap
import app.options.ModelOptions
import app.util.StringUtils
import app.work.WorkQueue
import br.com.renvavex.plataformamobc.data.models.Vehicle
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.tensorflow.lite.b_2

internal abstract class BleLockerLibraryParts : LockerCallbacks {
  var context: Any? = null
  var session: Any? = null
  var payload: Any? = null
  var vehicle: Any? = null
  var deviceAddress: Any? = null
  var autoMetadata: Any? = null
  var code: Any? = null
  
  /**
   * In this role deviceAddress holds the Closeable that enqueue locks and retries on.
   */
  constructor(id: String, fileStore: FileStore, workQueue: WorkQueue) : super() {
    this.vehicle = Closeable(this, false)
    this.deviceAddress = Closeable(this, true)
    this.autoMetadata = MetadataMap(1)
    this.code = AtomicMarkableReference<Any?>(null, false)
    this.payload = id
    this.context = AuthTokenProvider(fileStore)
    this.session = workQueue
  }
  
  override fun onInitialized() {
    // Nothing starts when no vehicle is set.
    if ((this.vehicle as Vehicle?) == null) return
    Log.d("BLE", "Init success!")
    (this.session as BleSession?)?.start(this.deviceAddress as String)
  }
  
  override fun notifyOpened() {
    (this.context as Activity).runOnUiThread(UiRunnable(this, 1))
  }
  
  fun putAutoMetadata(name: String, value: String) {
    val metadata = this.autoMetadata as MutableMap<String, String>?
        ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
    metadata.put(name, value)
  }
  
  override fun onClosed() {
    Log.d("Locker", "closed")
    if ((this.session as BleSession?) != null) {
      (this.context as Activity).runOnUiThread(UiRunnable(this, 3))
      if ((this.session as BleSession?) != null) {
        BleSession.stop()
      }
      (this.payload as PayloadTimer?)?.cancel()
    }
  }
  
  fun build(): EventRecord {
    // Gathers the names of every missing required property, so one exception lists them all.
    var missing = ""
    if ((this.context as String?) == null) missing += " transportName"
    if ((this.payload as EncodedPayload?) == null) missing += " encodedPayload"
    if ((this.vehicle as Long?) == null) missing = StringUtils.concat(missing, " eventMillis")
    if ((this.deviceAddress as Long?) == null) missing = StringUtils.concat(missing, " uptimeMillis")
    if ((this.autoMetadata as Map<*, *>?) == null) missing = StringUtils.concat(missing, " autoMetadata")
    if (missing.isNotEmpty()) {
      throw IllegalStateException("Missing required properties:".plus(missing))
    }
    // session and code may be null and are passed through as they are.
    return EventRecord(this.context as String,
        this.session as Int?,
        this.payload as EncodedPayload,
        this.vehicle as Long,
        this.deviceAddress as Long,
        this.autoMetadata as Map<String, String>,
        this.code as Int?)
  }
  
  fun setEncodedPayload(encodedPayload: EncodedPayload?) {
    if (encodedPayload == null) {
      throw NullPointerException("Null encodedPayload")
    }
    this.payload = encodedPayload
  }
  
  fun enqueue(eventData: String) {
    val closeable = this.deviceAddress as Closeable
    // The check and the set of the mark run under one lock, so two callers cannot both pass the
    // retry check and mark it.
    synchronized(closeable) {
      val state = closeable.retryState as AtomicMarkableReference<RetryState?>
      if (!(state.reference as RetryState).shouldRetry(eventData)) return
      state.set(state.reference, true)
    }
    
    val task = DeferredTask(closeable, 1)
    val pending = closeable.pending as AtomicReference<Any?>
    // Only the caller whose compare-and-set wins submits the task. The loop ends once another task
    // is already pending.
    do {
      if (pending.compareAndSet(null, task)) {
        ((closeable.owner as BleLocker).session as WorkQueue).submit(task)
        break
      }
    } while (pending.get() == null)
  }
  
  override fun onDisconnected() {
    (this.context as Activity).runOnUiThread(UiRunnable(this, 2))
    if ((this.session as BleSession?) != null) {
      BleSession.stop()
    }
    (this.payload as PayloadTimer?)?.cancel()
  }
}
