/*
 * Static helpers sit in the companion of an abstract AppBase subclass whose subclasses must
 * implement onMessage. They cover binomial counting, decoding polyline strings into LatLng lists,
 * map marker icons from bitmaps, unwrapping contexts, per-vehicle timer updates and counting
 * compositions. countSequences gets all of its counts from binomial, and getApplication starts
 * from getApplicationContextCompat. updateTimer reads and changes the shared IntentExtras.vehicles
 * map, keyed by vehicle id, in place.
 */
package app.maps

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import app.base.AppBase
import app.parking.IntentExtras
import app.parking.Vehicle2
import app.util.Memo
import app.dialog.ResponseHandler
import androidx.viewbinding.ViewBinding
import app.parking.TimerHelper
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import io.reactivex.disposables.CompositeDisposable
import com.google.android.gms.maps.model.LatLng

abstract class BitmapDescriptors : AppBase {

    abstract fun onMessage(message: String)



    companion object {


        // Returns C(nu, ku) in Int arithmetic. It multiplies the factors from nu down to the
        // larger of ku and nu - ku, and divides by 1, 2, ... along the way. For binomial(5, 2):
        // minK becomes 2 and k becomes 3, then ans = 5/1 = 5 and then 5*4/2 = 10, so it returns
        // 10.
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
            // Dividing as it goes stays exact, because the product of i consecutive integers is
            // divisible by i!, and it keeps the intermediate values smaller.
            while (n > k) {
                ans *= n
                if (i <= minK) {
                    ans /= i
                    ++i
                }
                n--
            }

            // Finishes any divisors up to minK that the multiplying loop did not reach.
            while (i <= minK) {
                ans /= i
                ++i
            }

            return ans


        }



        // Each coordinate is a running sum of deltas, so points depend on all earlier ones. An
        // empty string gives an empty list. A string that ends partway through a value throws
        // StringIndexOutOfBoundsException.
        fun decodePolyline(str: String): ArrayList<LatLng> {
            val length = str.length
            var latitude = 0
            var longitude = 0
            val geoPoints = ArrayList<LatLng>()
            var index = 0
            while (index < length) {
                var shift = 0
                var result = 1
                while (true) {
                    // Each character adds one 5-bit chunk at a growing shift. Reading stops at the
                    // first chunk below 0x1f.
                    val b = (str[index++].toInt()) - 63 - 1
                    result += b shl shift
                    shift += 5
                    if (b < 0x1f) {
                        break
                    }
                }
                // The low bit holds the sign. For example, result 5 gives (5 shr 1).inv() = -3,
                // and result 4 gives 2.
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
                // Sums are stored in units of 1e-5 degrees, so 3712345 becomes 37.12345.
                val geometryPoint = LatLng(latitude * 1E-5, longitude * 1E-5)
                geoPoints.add(geometryPoint)
            }
            return geoPoints
        }

        fun createBitmapIcon(image: Bitmap): BitmapDescriptor {
            Preconditions.checkNotNull(image, "image must not be null")
            // The maps API builds the descriptor from the bitmap once the map is initialized.
            return BitmapDescriptorFactory.fromBitmap(image)
        }



        // On API 30 and above, it keeps the caller's attribution tag by wrapping the application
        // context in an attribution context.
        fun getApplicationContextCompat(context: Context): Context {
            val applicationContext = context.applicationContext
            if (Build.VERSION.SDK_INT >= 30) {
                val attributionTag = context.attributionTag
                if (attributionTag != null) {
                    return applicationContext.createAttributionContext(attributionTag)
                }
            }
            return applicationContext
        }

        // Follows the baseContext chain until it reaches an Application. It returns null if the
        // chain ends at a context that is not a ContextWrapper, or at a null base.
        fun getApplication(context: Context): Application? {
            var context: Context? = getApplicationContextCompat(context)
            while (context is ContextWrapper) {
                if (context is Application) {
                    return context
                }
                val contextWrapper = context as ContextWrapper
                var baseContext: Context? = contextWrapper.baseContext
                if (Build.VERSION.SDK_INT >= 30) {
                    val attributionTag = contextWrapper.attributionTag
                    if (attributionTag != null) {
                        // Reapplies each wrapper's attribution tag to its base so the tag is kept
                        // while unwrapping.
                        baseContext =
                            baseContext?.createAttributionContext(
                                attributionTag
                            )
                    }
                }
                context = baseContext
            }

            return null
        }



        // Seconds in duration are converted to milliseconds before they are stored. With
        // newChronometer, a running entry is restarted through TimerHelper. Otherwise a running
        // entry is adjusted and counted down through its own mychronometer. A missing or stopped
        // entry is replaced by a new Vehicle2.
        fun updateTimer(id: String, duration: Long, view: ViewBinding, newChronometer: Boolean) {
            val vehicleList = IntentExtras.vehicles
            val pagerItemCount = vehicleList[id]
            if (newChronometer) {
                if ((pagerItemCount != null) && (pagerItemCount.running)) {
                    pagerItemCount.duration = duration * 1000L
                    if (pagerItemCount.mychronometer != null) {
                        TimerHelper.startChronometer(view, pagerItemCount)
                    }
                } else {
                    val mileage = Vehicle2(duration, duration * 1000L, id)

                    vehicleList[id] = mileage
                    val storedTimer = vehicleList[id]
                    if (storedTimer != null && storedTimer.mychronometer != null) {
                        TimerHelper.startChronometer(view, mileage)
                    }
                }
            } else {
                val durationSeconds = duration * 1000L
                if ((pagerItemCount != null) && pagerItemCount.running) {
                    if (durationSeconds != pagerItemCount.startTime) {
                        // A new value more than 30 s below the current duration sets endTime. For
                        // example, 60 s gives 60000 + 30000 < 120000. Otherwise it sets startTime.
                        if ((durationSeconds + 30000L) < pagerItemCount.duration) {
                            pagerItemCount.endTime = durationSeconds
                        } else {
                            pagerItemCount.startTime = durationSeconds
                        }
                        pagerItemCount.duration = durationSeconds
                    } else {
                        // When the same value arrives again, the remaining time is recomputed from
                        // endTime and the current clock.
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

            // n starts as the sum of all widths and shrinks by each width once its position is
            // processed.
            var  n :Int  = 0;
            for (i in arr) {
                n += i
            }


            var  total :Int  = 0
            var  index :Int  = 0
            // The last position is fixed by the others, so only arr.size - 1 positions are walked.
            // Each smaller value letter below arr[i] adds its count to total.
            for (i in 0 until arr.size - 1) {
                index = index or (1.shl(i))
                var letter = 1
                while (letter < arr[i]) {
                    // C(n - letter - 1, parts - 1) is the number of ways to split the remaining n
                    // - letter into the arr.size - i - 1 positive parts. For example, arr = [2, 1]
                    // with size 5 gives C(1, 0) = 1, and the function returns 1.
                    var suff = binomial(n - letter - 1, (arr.size - i - 2))
                    // index is 0 only when every bit set so far has been cleared. That means this
                    // is not the first letter of this position, and no earlier position skipped
                    // its loop.
                    if (isFirstCountable && index == 0 &&
                        (n - letter - (arr.size - i - 1)) >= (arr.size - i - 1))
                        suff -= binomial(n - letter - (arr.size - i), (arr.size - i - 2))
                    if ((arr.size - i - 1) > 1) {
                        var good :Int  = 0
                        // good counts the splits where one given remaining part equals some k
                        // above size. Multiplying it by the number of parts removes those splits.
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
                n -= letter
            }
            return total
        }

        // Returns a ResponseHandler built with 12 and false, given a fresh CompositeDisposable to
        // hold its subscriptions.
        fun createLifecycleObserver(memo: Memo): ResponseHandler? {
            val responseHandler = ResponseHandler(12, false)
            val ObserverAdapter = CompositeDisposable()
            responseHandler.disposables =
                ObserverAdapter
            return responseHandler
        }

    }
}
