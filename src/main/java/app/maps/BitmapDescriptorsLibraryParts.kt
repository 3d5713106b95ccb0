package app.maps

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import app.base.AppBase
import app.binder.DescriptorFactory
import app.binder.DescriptorFactoryProxy
import app.binder.ParcelWriter
import app.camera.ImageProxy
import app.check.Preconditions
import app.common.ObjectHelper
import app.component.Component
import app.component.Dependency
import app.coroutines.CoroutineScopes
import app.coroutines.DefaultDispatchers
import app.coroutines.JobImpl
import app.datastore.DataStoreDelegate
import app.datastore.EmptyMigrationsProvider
import app.delegate.StorageComponent
import app.dialog.ContextExtractor
import app.dialog.ErrorDialogListenerLibraryParts
import app.dialog.InstanceFactory
import app.dialog.ResponseHandler
import app.exceptions.ExceptionHelper
import app.flow.CheckedException
import app.flow.MapException
import app.flow.PassThroughException
import app.flow.UndeliveredException
import app.marker.MarkerIcon
import app.net.CacheEntry
import app.net.LogFormatter
import app.net.NetworkResponse
import app.parking.IntentExtras
import app.parking.TimerHelper
import app.parking.Vehicle2
import app.presenter.PresenterFactory
import app.scheduler.Scheduler
import app.store.StoreSerializer
import app.util.Memo
import androidx.viewbinding.ViewBinding
import app.wrapper.ObjectWrapperStub
import com.google.android.gms.maps.model.LatLng
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import model.AttributionCompat

/** Library members moved out of BitmapDescriptors (RxJava/RxAndroid, gms maps binder, Firebase components, Volley,
 * DataStore, CameraX image proxies). */
abstract class BitmapDescriptorsLibraryParts : AppBase {


    companion object {

        @Volatile
        var mainScheduler: MainThreadScheduler? = null

        fun fromCallable(callable: Callable<*>): Scheduler {
            try  {
                val scheduler = callable.call()
                // A null result fails here with a message rather than at the cast.
                ObjectHelper.requireNonNull(scheduler,
                        "Scheduler Callable result can't be null")
                return scheduler as Scheduler
            } catch (ex: Throwable) {
                // Every throwable goes through wrapOrThrow, including the null check and a failed
                // cast.
                throw ExceptionHelper.wrapOrThrow(ex)!!
            }

        }



        fun createStorageComponent(variant: String, dualSim: String): Component {

            val storageComponent = StorageComponent(variant, dualSim)
            val builder = Component.builder(StorageComponent::class.java)
            builder.kind = 1;
            builder.factory = InstanceFactory(storageComponent, 15)

            return builder.build()

        }



        fun createHueMarkerIcon(hue: Float): MarkerIcon {
            try {
                val factory = descriptorFactory
                // descriptorFactory must be set before any icon is made, and it must be a
                // DescriptorFactoryProxy or the cast throws.
                Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                val descriptorFactoryProxy = factory as DescriptorFactoryProxy
                val parcel = descriptorFactoryProxy.obtainParcel()
                parcel.writeFloat(hue)
                val reply = descriptorFactoryProxy.transact(parcel, 5)

                val reply1 = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                // The reply is recycled only after the binder has been read from it.
                reply.recycle()
                return MarkerIcon(reply1)
            } catch (e: RemoteException) {
                // Remote failures are rethrown as MapException.
                throw MapException(4, e)
            }
        }


        fun getInstance(): Executor? {
            return if (Executor.instance != null) {
                Executor.instance
            } else {
                synchronized(Executor::class.java) {
                    if (Executor.instance == null) {
                        Executor.instance =
                            Executor(0)
                    }
                }
                Executor.instance
            }
        }

        var descriptorFactory: DescriptorFactory? = null

        fun createBitmapIcon(image: Bitmap): MarkerIcon {
            Preconditions.checkNotNull(image, "image must not be null")
            try {
                val factory = descriptorFactory
                Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                val descriptorFactoryProxy = factory as DescriptorFactoryProxy
                val parcel = descriptorFactoryProxy.obtainParcel()
                ParcelWriter.writeBitmap(parcel, image)
                val reply = descriptorFactoryProxy.transact(parcel, 6)
                val reply1 = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                reply.recycle()
                return MarkerIcon(reply1)
            } catch (e: RemoteException) {
                throw MapException(4, e)
            }
        }



        fun createContextComponent(variant: String, errorMessageComposable: ContextExtractor): Component {

            val builder = Component.builder(StorageComponent::class.java)
            builder.kind = 1;
            builder.addDependency(Dependency.required(Context::class.java));
            builder.factory = ErrorDialogListenerLibraryParts(2, variant, errorMessageComposable)

            return builder.build()

        }

        val timerInstance: AppExecutor?
            get() {
                if (AppExecutor.instance == null) {
                    synchronized(AppExecutor::class.java) {
                        if (AppExecutor.instance == null) {
                            AppExecutor.instance =
                                AppExecutor()
                        }
                    }
                }
                return AppExecutor.instance
            }







        // Copies the whole first plane of a JPEG image proxy.
        fun getYPlaneBytes(imageProxy: ImageProxy): ByteArray {
            if (imageProxy.format != ImageFormat.JPEG) {
                throw IllegalArgumentException(
                    "Incorrect image format of the input image proxy: " +
                            imageProxy.format
                )
            }
            // A JPEG proxy holds its encoded data in a single plane, so plane 0 is the whole
            // image.
            val yBuffer = imageProxy.planes[0].buffer2

            val yData = ByteArray(yBuffer.capacity())
            yBuffer.rewind()
            yBuffer[yData]
            return yData
        }


        val Schedulerinstance: SchedulerHolder?
            get() {
                if (SchedulerHolder.instance == null) {
                    synchronized(SchedulerHolder::class.java) {
                        if (SchedulerHolder.instance == null) {
                            SchedulerHolder.instance =
                                SchedulerHolder(0)
                        }
                    }
                }
                return SchedulerHolder.instance
            }

        val mainThreadScheduler: MainThreadScheduler?
            get() {
                // mainScheduler is @Volatile, so the unlocked read sees either null or a fully
                // built scheduler, and the lock lets only one be created.
                if (this.mainScheduler == null) {
                    synchronized(BitmapDescriptors::class.java) {
                        if (this.mainScheduler == null) {
                            // Looper.getMainLooper lets this run on any thread.
                            this.mainScheduler =
                                MainThreadScheduler(Handler(Looper.getMainLooper()))
                        }
                    }

                }
                return this.mainScheduler
            }


        fun reportError(error: Throwable?) {
            var otherError = error
            // A null error is replaced so the handler always receives a Throwable.
            if (otherError == null) {
                otherError = NullPointerException("onError called with null. " +
                        "Null values are generally not allowed in 2.x " +
                        "operators and sources.")
            }
            else if(otherError !is PassThroughException
                && otherError !is IllegalStateException
                && otherError !is NullPointerException
                && otherError !is IllegalArgumentException
                && otherError !is CheckedException
            ) {
                // Types not listed above are wrapped so the trace shows they could not be
                // delivered; the listed types pass through unchanged.
                otherError = UndeliveredException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + otherError.toString(),otherError)


            }

            otherError.printStackTrace()

            // Android's default uncaught exception handler ends the process.
            Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), otherError);
        }



        fun parseCacheEntry(response: NetworkResponse): CacheEntry? {
            val now = System.currentTimeMillis()


            // A response without headers gets no cache entry.
            val headers = response.headers ?: return null

            var serverDate: Long = 0L;
            val serverDateStr = headers.get("Date");
            if (serverDateStr != null) {
                serverDate = parseHttpDate(serverDateStr);
            }

            // A Cache-Control header holding none of the tokens below still counts, so maxAge 0
            // makes the entry expire at once.
            var hasCacheControl = false;
            var maxAge :Long = 0;
            var staleWhileRevalidate:Long = 0;
            var mustRevalidate = false;

            val headerValue = headers.get("Cache-Control");
            if (headerValue != null) {
                hasCacheControl = true;
                val tokens = headerValue.split(",");

                for (i in 0 until tokens.size) {
                    val token = tokens[i];
                    // no-cache or no-store means the response is not cached, so no entry is built.
                    if (token.trim()?.equals("no-cache")  == true || token.trim()?.equals("no-store")  == true) {
                        return null;
                    } else if (token.trim()?.startsWith("max-age=")  == true) {
                        try {
                            // 8 is the length of "max-age=". A value that is not a number leaves
                            // maxAge at 0.
                            maxAge = token.trim()?.substring(8)?.toLong() as Long;
                        } catch (e:Exception) {
                        }
                    } else if (token.trim()?.startsWith("stale-while-revalidate=")  == true) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
                            staleWhileRevalidate = token.trim()?.substring(23)?.toLong() as Long;
                        } catch (e:Exception) {
                        }
                    } else if (token.trim()?.equals("must-revalidate")  == true ||
                        token.trim()?.equals("proxy-revalidate")  == true) {
                        mustRevalidate = true;
                    }
                }
            }

            var serverExpires: Long = 0
            val headerExpires = headers.get("Expires");
            if (headerExpires != null) {
                serverExpires = parseHttpDate(headerExpires);
            }

            var lastModified:Long = 0
            val lastModifiedStr:String? = headers.get("Last-Modified")
            if (lastModifiedStr != null) {
                lastModified = parseHttpDate(lastModifiedStr);
            }

            val serverEtag: String? = headers.get("ETag");

            var softExpire:Long = 0;
            var finalExpire:Long
            // Cache-Control wins over Expires. max-age=60 with stale-while-revalidate=30 gives
            // softTtl now+60000 and ttl now+90000. must-revalidate or proxy-revalidate drops the
            // stale window, giving ttl now+60000.
            if (hasCacheControl) {
                softExpire = now + (maxAge * 1000);
                finalExpire = if (mustRevalidate) {
                    softExpire
                } else {
                    softExpire + (staleWhileRevalidate * 1000);
                }
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                // Default semantic for Expire header in HTTP specification is softExpire.
                softExpire = now + (serverExpires - serverDate);
                // The lifetime is Expires minus the server's Date, added to the local clock, so
                // device clock skew does not shift it. Expires 600 s after Date gives 600000 ms.
                finalExpire = softExpire;
            } else {
                // Without either header, both ttl and softTtl stay 0.
                finalExpire = 0;
            }

            val entry = CacheEntry();
            entry.data = response.data;
            entry.etag = serverEtag;
            entry.ttl = finalExpire;
            entry.softTtl = softExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = response.allHeaders

            return entry;
        }

        private const val DEFAULT_CONTENT_CHARSET = "utf-8"

        fun getCharset(headers: Map<String, String?>?): String? {
            if (headers != null) {
                val contentType = headers.get("Content-Type")
                if (contentType != null) {
                    // Parameters follow the media type, so index 0 is skipped. "text/html;
                    // charset=ISO-8859-1" yields "ISO-8859-1"; the name match is case-sensitive
                    // and the value is returned as written.
                    val params = contentType.split(";").toTypedArray()
                    for (i in 1 until params.size) {
                        val pair = params[i].trim().split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (pair.size == 2) {
                            if (pair[0].equals("charset")) {
                                return pair[1]
                            }
                        }
                    }
                }
            }
            // This is also the result when headers, Content-Type or the charset parameter are
            // missing, so the result is never null.
            return DEFAULT_CONTENT_CHARSET
        }

        fun parseHttpDate(dateStr: String): Long {
            return try {
                // Each call gets a new formatter because SimpleDateFormat is not thread-safe.
                // Locale.US keeps day and month names parsing under any default locale.
                val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

                formatter.timeZone = TimeZone.getTimeZone("GMT")
                formatter.parse(dateStr)!!.time
            } catch (e: ParseException) {
                // "0" and "-1" are logged only at debug level. Every unparseable date returns 0.
                if ("0" == dateStr || "-1" == dateStr) {
                    LogFormatter.debug("Unable to parse dateStr: %s, falling back to 0", dateStr)
                } else {
                    Log.e("Volley", LogFormatter.buildMessage("Unable to parse dateStr: %s, falling back to 0", dateStr), e)
                }
                0L
            }
        }



        fun createDataStore(name: String, serializer: StoreSerializer?): DataStoreDelegate {

            val produceMigrations = EmptyMigrationsProvider
            val  coroutineScope = CoroutineScopes.create(
                DefaultDispatchers.Default.plus(JobImpl(null)))


            return DataStoreDelegate(

                name,
                serializer,
                produceMigrations,
                coroutineScope
            )
        }




        fun imageProxyToNv21(image: ImageProxy): ByteArray {
            val yPlane = image.planes[0]
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]

            val yBuffer = yPlane.buffer2
            val uBuffer = uPlane.buffer2
            val vBuffer = vPlane.buffer2
            // Rewinding makes the copy independent of any earlier read of the same buffers.
            yBuffer.rewind()
            uBuffer.rewind()
            vBuffer.rewind()

            val ySize = yBuffer.remaining()

            var position = 0
            // NV21 is the Y bytes followed by interleaved V,U pairs at half resolution, so 640×480
            // adds 153600 chroma bytes.
            val nv21 = ByteArray(ySize + image.height * image.width / 2)

            // Add the full y buffer to the array. If rowStride > 1, some padding may be skipped.
            var row = 0
            while (row < image.height) {
                yBuffer[nv21, position, image.width]
                position += image.width
                // The get moved the position forward by width, so stepping back width and adding
                // rowStride lands on the next row. The last row may stop short of a full stride,
                // so the position is clamped to ySize, which position() would otherwise reject.
                yBuffer.position(
                    Math.min(ySize, yBuffer.position() - image.width + yPlane.rowStride2)
                )
                row++
            }

            val chromaHeight = image.height / 2
            val chromaWidth = image.width / 2
            val vRowStride = vPlane.rowStride2
            val uRowStride = uPlane.rowStride2
            val vPixelStride = vPlane.pixelStride2
            val uPixelStride = uPlane.pixelStride2


            // Interleave the v and u frames, filling up the rest of the buffer. Use two line buffers to
            // perform faster bulk gets from the byte buffers.
            val vLineBuffer = ByteArray(vRowStride)
            val uLineBuffer = ByteArray(uRowStride)
            row = 0
            while (row < chromaHeight) {
                // The line buffers are one stride long, but the final row can be shorter, so each
                // read takes at most what remains.
                vBuffer[vLineBuffer, 0, Math.min(vRowStride, vBuffer.remaining())]
                uBuffer[uLineBuffer, 0, Math.min(uRowStride, uBuffer.remaining())]
                var vLineBufferPosition = 0
                var uLineBufferPosition = 0
                var col = 0
                while (col < chromaWidth) {
                    // V comes before U in NV21.
                    nv21[position++] = vLineBuffer[vLineBufferPosition]
                    nv21[position++] = uLineBuffer[uLineBufferPosition]
                    // Stepping by pixelStride skips the other plane's bytes when samples are
                    // interleaved (pixelStride 2).
                    vLineBufferPosition += vPixelStride
                    uLineBufferPosition += uPixelStride
                    col++
                }
                row++
            }

            return nv21
        }

    }
}
