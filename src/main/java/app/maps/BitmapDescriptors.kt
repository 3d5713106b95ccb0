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
import app.dialog.ErrorDialogListener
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

abstract class BitmapDescriptors : AppBase {

    abstract fun onMessage(message: String)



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


        // Computes n choose k as n·(n-1)·…·(k+1) divided by minK!. Dividing by i after each
        // multiply keeps ans equal to the whole number C(n, i) at every step, so binomial(5, 2)
        // runs 5/1 = 5, then 20/2 = 10. The products are Int, so a multiply can overflow before
        // its division.
        fun binomial(nu: Int, ku: Int): Int {
            var n = nu
            var k = ku
            var ans: Int
            var i: Int

            // k becomes the larger of k and n - k, minK the smaller one
            var minK = n - k
            if (minK > k) {
                val tmp = minK
                minK = k
                k = tmp
            }

            ans = 1

            i = 1
            while (n > k) {
                ans *= n
                if (i <= minK) {
                    ans /= i
                    ++i
                }
                n--
            }

            while (i <= minK) {
                ans /= i
                ++i
            }

            return ans


        }



        fun createStorageComponent(variant: String, dualSim: String): Component {

            val storageComponent = StorageComponent(variant, dualSim)
            val builder = Component.builder(StorageComponent::class.java)
            builder.kind = 1;
            builder.factory = InstanceFactory(storageComponent, 15)

            return builder.build()

        }



        fun decodePolyline(str: String): ArrayList<LatLng> {
            val length = str.length
            var latitude = 0
            var longitude = 0
            val geoPoints = ArrayList<LatLng>()
            var index = 0
            // An empty string gives an empty list. Input that ends inside a chunk, or has a
            // latitude with no longitude, throws StringIndexOutOfBoundsException.
            while (index < length) {
                var shift = 0
                // Starting at 1 cancels the extra offsets. 1 + 0x1f carries into the next chunk,
                // and the last chunk's minus one removes that carry, so result ends as the plain
                // sum of the 5-bit groups. A lone "?" gives b = -1 and result 0.
                var result = 1
                while (true) {
                    // Each character carries 5 bits offset by 63. Subtracting one more makes
                    // continuation chunks (0x20 and up) come out as 0x1f plus their bits, and the
                    // last chunk as its bits minus one.
                    val b = (str[index++].toInt()) - 63 - 1
                    result += b shl shift
                    shift += 5
                    if (b < 0x1f) {
                        break
                    }
                }
                // Zigzag decoding makes odd values negative, so 3 becomes -2 and 2 becomes 1. Each
                // value is a delta added to the previous point.
                latitude += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)
                shift = 0
                result = 1

                while (true) {
                    val b = (str[index++].toInt()) - 63 - 1
                    result += b shl shift
                    shift += 5
                    if (b < 0x1f) {
                        break
                    }
                }
                longitude += if ((result and 1) != 0) (result shr 1).inv() else (result shr 1)
                // Coordinates have five decimal places, so 3850000 becomes 38.5.
                val geometryPoint = LatLng(latitude * 1E-5, longitude * 1E-5)
                geoPoints.add(geometryPoint)
            }
            return geoPoints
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
            builder.factory = ErrorDialogListener(2, variant, errorMessageComposable)

            return builder.build()

        }



        fun getApplicationContextCompat(context: Context): Context {
            val applicationContext = context.applicationContext
            // From API 30, applicationContext does not carry the caller's attribution tag, so it
            // is put back.
            if (Build.VERSION.SDK_INT >= 30) {
                val attributionTag = AttributionCompat.getAttributionTag(context)
                if (attributionTag != null) {
                    return AttributionCompat.createAttributionContext(applicationContext, attributionTag)
                }
            }
            return applicationContext
        }

        fun getApplication(context: Context): Application? {
            var context: Context? = getApplicationContextCompat(context)
            // Walks base contexts until an Application is found, re-applying the tag at each step.
            // A chain ending in a context that is not a ContextWrapper gives null.
            while (context is ContextWrapper) {
                if (context is Application) {
                    return context
                }
                val contextWrapper = context as ContextWrapper
                var baseContext: Context? = contextWrapper.baseContext
                if (Build.VERSION.SDK_INT >= 30) {
                    val attributionTag = AttributionCompat.getAttributionTag(contextWrapper)
                    if (attributionTag != null) {
                        baseContext =
                            AttributionCompat.createAttributionContext(
                                baseContext,
                                attributionTag
                            )
                    }
                }
                context = baseContext
            }

            return null
        }



        fun updateTimer(id: String, duration: Long, view: ViewBinding, newChronometer: Boolean) {
            val vehicleList = IntentExtras.vehicles
            val pagerItemCount = vehicleList[id]
            if (newChronometer) {
                if ((pagerItemCount != null) && (pagerItemCount.running)) {
                    // duration arrives in seconds and is stored in milliseconds.
                    pagerItemCount.duration = duration * 1000L
                    if (pagerItemCount.mychronometer != null) {
                        TimerHelper.startChronometer(view, pagerItemCount)
                    }
                } else {
                    val mileage = Vehicle2(duration, duration * 1000L, id)

                    // The new timer replaces any stopped entry for this id.
                    vehicleList[id] = mileage
                    val storedTimer = vehicleList[id]
                    if (storedTimer != null && storedTimer.mychronometer != null) {
                        TimerHelper.startChronometer(view, mileage)
                    }
                }
            } else {
                // This value is in milliseconds.
                val durationSeconds = duration * 1000L
                if ((pagerItemCount != null) && pagerItemCount.running) {
                    if (durationSeconds != pagerItemCount.startTime) {
                        // A value more than 30 s below the running duration becomes the new end
                        // time; otherwise it becomes the start time. With 700000 ms running, 600 s
                        // gives 600000 + 30000 < 700000, so endTime is set.
                        if ((durationSeconds + 30000L) < pagerItemCount.duration) {
                            pagerItemCount.endTime = durationSeconds
                        } else {
                            pagerItemCount.startTime = durationSeconds
                        }
                        pagerItemCount.duration = durationSeconds
                    } else {
                        // An unchanged value only recomputes the remaining time as endTime minus
                        // now.
                        pagerItemCount.duration = pagerItemCount.endTime - System.currentTimeMillis()
                    }
                    val chronometer = pagerItemCount.mychronometer
                    if (chronometer != null) {
                        chronometer.startCountdown(view, pagerItemCount)
                    }
                    Log.d("TIMER", "vehicleChronometer.count 1 -> " + pagerItemCount.duration)
                } else {
                    val newTimerObject = Vehicle2(duration, durationSeconds, id)
                    vehicleList[id] = newTimerObject
                    val storedTimer = vehicleList[id]
                    if (storedTimer != null) {
                        val chronometer = storedTimer.mychronometer
                        if (chronometer != null) {
                            chronometer.startCountdown(view, newTimerObject)
                        }
                    }
                }
            }
        }

        // Combinatorial value of the widths in arr, limited by size
        fun countSequences(arr: IntArray, size: Int, isFirstCountable: Boolean) : Int {

            // n starts as the sum of all widths and drops by each element's width in turn, so it
            // holds the modules still to place from element i on.
            var  n :Int  = 0;
            for (i in arr) {
                n += i
            }


            var  total :Int  = 0
            var  index :Int  = 0
            // The last element is not walked, because whatever n remains fixes its width.
            for (i in 0 until arr.size - 1) {
                // Bit i stays set only while letter is 1, and stays set for good when arr[i] is 1.
                // So index == 0 means no earlier element had width 1 and the current width is
                // above 1.
                index = index or (1.shl(i))
                var letter = 1
                while (letter < arr[i]) {
                    // Each width below arr[i] adds the ways to split the remaining n - letter
                    // modules over the arr.size - i - 1 later elements, each at least 1.
                    var suff = binomial(n - letter - 1, (arr.size - i - 2))
                    // With isFirstCountable, and no width of 1 so far, this removes the splits in
                    // which every later element is at least 2.
                    if (isFirstCountable && index == 0 &&
                        (n - letter - (arr.size - i - 1)) >= (arr.size - i - 1))
                        suff -= binomial(n - letter - (arr.size - i), (arr.size - i - 2))
                    // With more than one later element, this removes splits where one element is
                    // wider than size. k runs over that element's width down to size + 1, and any
                    // later element may be the wide one.
                    if ((arr.size - i - 1) > 1) {
                        var good :Int  = 0
                        for (k in (n - letter - (arr.size - i - 2)) downTo size + 1) {
                            good += binomial((n - letter - k) - 1, arr.size - i - 3)
                        }
                        suff -= (arr.size - i - 1) * good
                    } else if ((n - letter) > size) {
                        suff -= 1
                    }
                    total += suff
                    letter++
                    index = index and ((1.shl(i)).inv())
                }
                // letter has stopped at arr[i], so this subtracts the element's width; widths are
                // expected to be at least 1.
                n -= letter
            }
            return total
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
        fun createLifecycleObserver(memo: Memo): ResponseHandler? {
            val responseHandler = ResponseHandler(12, false)
            val ObserverAdapter = PresenterFactory(0)
            responseHandler.isMessageHandlerInstance =
                ObserverAdapter
            return responseHandler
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
