package app.ml

import android.content.Context
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import app.lazy.LazyFactory
import org.tensorflow.lite.Interpreter
import util.AppContextChecks

/**
 * The same untyped fields hold different kinds of values depending on which constructor ran, so
 * every access casts to the type that role expects. The other roles' members are kept in
 * BleLockerLibraryParts.kt (excluded).
 */
class BleLocker {
  @JvmField
  var context: Any? = null
  
  @JvmField
  var session: Any? = null
  
  @JvmField
  var payload: Any? = null
  
  @JvmField
  var vehicle: Any? = null
  
  @JvmField
  var deviceAddress: Any? = null
  
  @JvmField
  var autoMetadata: Any? = null
  
  @JvmField
  var code: Any? = null
  
  constructor(context: Context) : super() {
    this.context = context
    // Reads through autoMetadata, so the first access loads the model buffer and builds the
    // interpreter.
    this.session = LazyFactory.lazy {
      ((this.autoMetadata as Lazy<*>).value as Interpreter).getInputTensor(0).shape()
    }
    // Both of these index the same array, so it must have at least three elements.
    this.payload = LazyFactory.lazy { ((this.session as Lazy<*>).value as IntArray)[1] }
    this.vehicle = LazyFactory.lazy { ((this.session as Lazy<*>).value as IntArray)[2] }
    // Maps the bundled model file from the assets into memory.
    this.deviceAddress = LazyFactory.lazy {
      val appContext = this.context as Context
      AppContextChecks.checkNotNull(appContext, "Context should not be null.")
      // The mapped buffer stays valid after the descriptor and stream are closed by use.
      appContext.assets.openFd("MobNetV2.tflite").use { descriptor ->
        FileInputStream(descriptor.fileDescriptor).use { stream ->
          stream.channel.map(FileChannel.MapMode.READ_ONLY, descriptor.startOffset,
              descriptor.declaredLength)
        }
      }
    }
    this.autoMetadata = LazyFactory.lazy {
      val buffer = (this.deviceAddress as Lazy<*>).value as MappedByteBuffer
      val options = Interpreter.Options()
      // Runs the interpreter on a single thread.
      options.setNumThreads(1)
      Interpreter(buffer, options)
    }
    this.code = LazyFactory.lazy(SessionFactory.FACTORY)
  }
  
  constructor() : super()
}
