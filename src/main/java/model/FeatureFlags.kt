/*
 * Gathers static helpers in a companion object beneath an abstract base whose subclasses must
 * implement a few hooks that, by their signatures, deal with reflection, text input filters and
 * two boolean states. The helpers cover camera id choice and rotation arithmetic, a lazily built
 * main-thread Handler that is the companion's only mutable state, rebuilding a SavedStateHandle
 * from bundles, log tag shortening, lenient "%s" formatting, and a long run of flavour checks that
 * compare the literal "bikebh" with a name or simply return false. Host normalization is the one
 * multi-step path: normalizeHost sends input containing a colon to parseIpv6, which calls
 * decodeIpv4Suffix for a dotted tail, and renders 16-byte results through inet6AddressToAscii. All
 * other hosts go through IDN conversion and then containsInvalidHostnameAsciiCodes. logDebug and
 * logError share makeTag, and the remaining helpers stand alone with no required call order.
 */
package model

import app.measurement.MeasurementHelper
import app.base.AppBase
import io.reactivex.disposables.CompositeDisposable
import app.fingerprint.RequestPresenter
import androidx.core.os.HandlerCompat
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import okhttp3.internal.parseHexDigit
import okio.Buffer

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.Surface

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Declares no fields or constructor of its own and cannot be instantiated because of the abstract
 * members at the bottom, so everything else is reached through the companion without an instance.
 */
abstract class FeatureFlags : AppBase {

    /**
     * Holds every helper, so callers use them as FeatureFlags members without an instance.
     * mainHandler is the only mutable value here, and its accessor is written to be read from
     * several threads.
     */
    companion object {
        /**
         * Picks one of the ids "0" and "1" for a requested LENS_FACING value, or returns null. A
         * null facing, or a list lacking either id, returns null before the camera service is
         * queried. getCameraCharacteristics can still throw CameraAccessException or
         * IllegalArgumentException, and these reach the caller.
         */
        fun findCameraId(facingCamera: CameraManager, facing: Int?, cameraIds: List<String>): String? {
            if (facing == null) {
                return null
            }
            if (!cameraIds.contains("0") || !cameraIds.contains("1")) {
                return null
            }
            // Facing 1 returns "1" only when camera "0" reports LENS_FACING 1, and facing 0
            // returns "0" only when camera "1" reports 0. Any other facing value, or a
            // characteristic that does not match, falls through to null.
            if (facing == 1) {
                if (facingCamera.getCameraCharacteristics("0").get(CameraCharacteristics.LENS_FACING) == 1) return "1"
            } else {
                if (facing == 0) {
                    if (facingCamera.getCameraCharacteristics("1").get(CameraCharacteristics.LENS_FACING) == 0) return "0"
                }
            }
            return null
        }

        /**
         * Maps a zero-based index to its one-based value, or 1 when the index is out of range.
         */
        fun valueFromIndex(index: Int): Int {
            // Builds the list 1..6, so only indices 0 to 5 match. Index 3 finds the element 4,
            // while 6 or -1 finds none and falls back to 1. A new six-element list is allocated on
            // each call.
            return MutableList(6) { it + 1 }.firstOrNull { it - 1 == index } ?: 1
        }

        /**
         * Accepts only the four Surface.ROTATION_* constants, whose values are 0 to 3, so the
         * result is always 0, 90, 180 or 270. Passing a degree value such as 90 throws, because
         * ROTATION_90 is 1.
         */
        fun surfaceRotationToDegrees(rotation: Int): Int {
            return when (rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException("Unsupported surface rotation: $rotation")
            }
        }

        @Volatile
        var mainHandler: Handler? = null
            get() {
                if (field != null) {
                    return field
                }
                synchronized(FeatureFlags::class.java) {
                    if (field == null) {
                        // createAsync gives a Handler on the main Looper whose messages are
                        // asynchronous, so synchronization barriers posted on the main thread do
                        // not hold them back.
                        field = HandlerCompat.createAsync(Looper.getMainLooper())
                    }
                }
                return field
            }

        fun newLatLngUpdate(latLng: LatLng, zoom: Float): CameraUpdate {
            // CameraUpdateFactory holds the delegate set when the Maps library initializes, and
            // rethrows a RemoteException as RuntimeRemoteException.
            return CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        }

        fun isProcessorEntry(pair: Pair<*, *>): Boolean {
            // The key is compared with ==, so a first value that is not a String never matches.
            // After a match the value is cast, so a null or non-CharSequence second throws instead
            // of returning false. An empty value skips the loop and returns true, and
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (pair.first == "processor") {
                // The value must consist of digits only.
                val second = pair.second as CharSequence
                for (i in 0 until second.length) {
                    if (!Character.isDigit(second[i])) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Handles two saved layouts. When keys is null, every entry of values is copied into a
         * plain HashMap, and when both are null the handle starts empty. When keys is present,
         * values is ignored, and keys must hold two parallel ParcelableArrayLists under "keys" and
         * "values". Entry i of the first list is paired with entry i of the second.
         */
        fun restoreState(keys: Bundle?, values: Bundle?): SavedStateHandle {
            if (keys == null) {
                if (values == null) {
                    return SavedStateHandle()
                }
                val state: MutableMap<String, Any?> = HashMap()
                for (key in values.keySet()) {
                    state[key] = values[key]
                }
                return SavedStateHandle(state)
            }
            // The bundle's class loader is set before reading so that Parcelable entries are
            // unparcelled with the loader that loaded SavedStateHandle. Without it, reading
            // app-defined Parcelable classes can fail.
            val loader = SavedStateHandle::class.java.classLoader!!
            keys.classLoader = loader
            val keysList: List<Any?>? = keys.getParcelableArrayList<Parcelable>("keys")
            val valuesList: List<Any?>? = keys.getParcelableArrayList<Parcelable>("values")
            // A missing list or differing lengths means the pairs cannot be matched, so the state
            // is rejected outright rather than partly restored. For example, 3 keys with 2 values
            // throws.
            if (keysList == null || valuesList == null || keysList.size != valuesList.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // LinkedHashMap keeps keys in saved order. A key repeated in the list keeps its first
            // position but takes the later value.
            val state: MutableMap<String, Any?> = LinkedHashMap()
            var i = 0
            val size = keysList.size
            while (i < size) {
                // A key element that is not a String throws ClassCastException here.
                state[keysList[i] as String] = valuesList[i]
                i++
            }
            return SavedStateHandle(state)
        }

        /**
         * Checks only the first count slots. With count 2 and [a, null, c] it throws "at index 1",
         * and with count 1 it passes. A count larger than array.size throws
         * ArrayIndexOutOfBoundsException once the loop passes the end, unless a null comes first.
         */
        fun checkElementsNotNull(count: Int, array: Array<out Any?>) {
            for (i in 0 until count) {
                if (array[i] == null) {
                    throw NullPointerException("at index $i")
                }
            }
        }

        /**
         * The tag goes through makeTag, so isLoggable receives a length it accepts on every API
         * level. String.format runs only when DEBUG is enabled for that tag, so a disabled tag
         * costs no formatting. The single arg fills one format specifier, using the default
         * locale.
         */
        fun logDebug(classTag: String, pattern: String, arg: Any?) {
            val tag = makeTag(classTag)
            if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, String.format(pattern, arg))
        }

        /**
         * Uses the same gating as logDebug at ERROR level. A null throwable logs just msg.
         */
        fun logError(classTag: String, msg: String, throwable: Exception?) {
            val tag = makeTag(classTag)
            if (Log.isLoggable(tag, Log.ERROR)) Log.e(tag, msg, throwable)
        }

        fun makeTag(classTag: String): String {
            // Before API 26, Log.isLoggable throws IllegalArgumentException for tags longer than
            // 23 characters, so older devices get the tag cut to 23. The "TRuntime." prefix takes
            // 9 characters, leaving 14 for classTag. "SchedulerConfig" (15 characters) makes a
            // 24-character tag, which is trimmed to "TRuntime.SchedulerConfi".
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) "TRuntime.$classTag" else {
                val name = "TRuntime.$classTag"
                if (name.length > 23) name.substring(0, 23) else name
            }
        }

        /**
         * v!! throws NullPointerException for a null array, and an empty array gives 0. A total
         * beyond Int.MAX_VALUE wraps: [Int.MAX_VALUE, 1] gives Int.MIN_VALUE.
         */
        fun sum(v: IntArray?): Int {
            var result = 0
            for (`val` in v!!) {
                result += `val`
            }
            return result
        }

        /**
         * Rounds to the nearest int, with halves rounded away from zero: `-91.5` gives `-92`,
         * where [Math.round] would give `-91`.
         * @param `number` value to be rounded
         * @return the rounded value as an int
         */
        fun roundHalfAway(number: Float): Int {
            // toInt truncates toward zero, so shifting by half in the direction of the sign first
            // gives the away-from-zero result. 2.5 becomes 3.0 and gives 3, and -2.4 becomes -2.9
            // and gives -2. NaN gives 0, and values past the Int range clamp to Int.MIN_VALUE or
            // Int.MAX_VALUE.
            return (number + if (number < 0) -0.5f else 0.5f).toInt()
        }

        // =========================== CIDADES QUE PRECISAM DE PERSONALIZAÇÃO =================
        fun isCuritiba(): Boolean {
            // Each check in this group compares the literal "bikebh" with a fixed name, so its
            // result is settled when compiled. Among these checks the two strings are equal only
            // in isBikebh, and every other check returns false.
            return "bikebh" == "curitiba"
        }
        fun isFortaleza(): Boolean {
            return "bikebh" == "fortaleza"
        }
        fun isZaeAracaju(): Boolean {
            return "bikebh" == "zaearacaju"
        }
        fun isZaeBarbalha(): Boolean {
            return "bikebh" == "zaebarbalha"
        }
        fun isBraganca(): Boolean {
            return "bikebh" == "braganca"
        }
        fun isIntegraUfrj(): Boolean {
            return "bikebh" == "integraufrj"
        }
        fun isSantos(): Boolean {
            return "bikebh" == "santos"
        }
        fun isZaeSerra(): Boolean {
            return "bikebh" == "zaeserra"
        }
        fun isZaePelotas(): Boolean {
            return "bikebh" == "zaepelotas"
        }
        fun isPelotas(): Boolean {
            return "bikebh" == "pelotas"
        }
        fun isPetrolina(): Boolean {
            return "bikebh" == "petrolina"
        }
        fun isZaeFozDoIguacu(): Boolean {
            return "bikebh" == "zaefozdoiguacu"
        }
        fun isRecife(): Boolean {
            return "bikebh" == "recife"
        }

        fun isBikeNiteroi(): Boolean {
            return "bikebh" == "bikeniteroi"
        }

        fun isBikes(): Boolean {
            return "bikebh" == "bikes"
        }

        fun isBicicletar(): Boolean {
            return "bikebh" == "bicicletar"
        }

        fun isBikeVitoria(): Boolean {
            return "bikebh" == "bikevitoria"
        }

        fun isPesqueira(): Boolean {
            return "bikebh" == "pesqueira"
        }

        fun isRioBranco(): Boolean {
            return "bikebh" == "riobranco"
        }

        fun isSaoJoseDosCampos(): Boolean {
            return "bikebh" == "saojosedoscampos"
        }

        fun isUfjf(): Boolean {
            return "bikebh" == "ufjf"
        }

        fun isCaraguatatuba(): Boolean {
            return "bikebh" == "caraguatatuba"
        }

        fun isBikeSantos(): Boolean {
            return "bikebh" == "bikesantos"
        }

        fun isMarica(): Boolean {
            return "bikebh" == "marica"
        }

        fun isMobFacil(): Boolean {
            return "bikebh" == "mobfacil"
        }

        fun isCrato(): Boolean {
            return "bikebh" == "crato"
        }

        fun isCaruaru(): Boolean {
            return "bikebh" == "caruaru"
        }

        fun isBikebh(): Boolean {
            // This is the one check in the group whose two literals match, so it always returns
            // true.
            return "bikebh" == "bikebh"
        }

        fun isBikeSanja(): Boolean {
            return "bikebh" == "bikesanja"
        }

        fun isFozDoIguacu(): Boolean {
            return "bikebh" == "fozdoiguacu"
        }

        fun isMaringa(): Boolean {
            return "bikebh" == "maringa"
        }

        fun isParana(): Boolean {
            return "bikebh" == "parana"
        }

        fun isRioBonito(): Boolean {
            return "bikebh" == "riobonito"
        }

        fun isUberlandia(): Boolean {
            return "bikebh" == "uberlandia"
        }

        fun isZaeCascavel(): Boolean {
            return "bikebh" == "zaecascavel"
        }

        fun isZaeFlorianopolis(): Boolean {
            return "bikebh" == "zaeflorianopolis"
        }

        fun isZaeJanauba(): Boolean {
            return "bikebh" == "zaejanauba"
        }

        fun isZaeLages(): Boolean {
            return "bikebh" == "zaelages"
        }

        fun isZaeLucasDoRioVerde(): Boolean {
            return "bikebh" == "zaelucasdorioverde"
        }

        fun isZaeNitSaoPaulo(): Boolean {
            return "bikebh" == "zaenitsaopaulo"
        }

        fun isZaePetrolina(): Boolean {
            return "bikebh" == "zaepetrolina"
        }

        fun isZaeRioBranco(): Boolean {
            return "bikebh" == "zaeriobranco"
        }

        fun isZaeSantos(): Boolean {
            return "bikebh" == "zaesantos"
        }

        fun isZaeSaoLuis(): Boolean {
            return "bikebh" == "zaesaoluis"
        }

        fun isZaeTeresina(): Boolean {
            return "bikebh" == "zaeteresina"
        }

        // These stand for flavours whose names the tree does not give; the build flavour is
        // "bikebh", which none of them is, so each returns false.
        fun hasAlternateLogo(): Boolean {
            return false
        }
        fun hasZaeMapFlow(): Boolean {
            return false
        }
        fun isAdvertisingEnabled(): Boolean {
            return false
        }
        fun isAlarmEnabled(): Boolean {
            return false
        }
        fun isAmber(): Boolean {
            return false
        }
        fun isAzure(): Boolean {
            return false
        }
        fun isBeige(): Boolean {
            return false
        }
        fun isBikeEnabled(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor1(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor2(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor3(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor4(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor5(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor6(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor7(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor8(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor9(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor10(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor11(): Boolean {
            return false
        }
        fun isBikeOnlyFlavor12(): Boolean {
            return false
        }
        fun isBlue(): Boolean {
            return false
        }
        fun isBronze(): Boolean {
            return false
        }
        fun isBrown(): Boolean {
            return false
        }
        fun isBuyCreditsEnabled(): Boolean {
            return false
        }
        fun isCardsOnly(): Boolean {
            return false
        }
        fun isCardsOnlyBalance(): Boolean {
            return false
        }
        fun isCardsOnlyCheckout(): Boolean {
            return false
        }
        fun isCardsOnlyPayment(): Boolean {
            return false
        }
        fun isCardsOnlyPurchase(): Boolean {
            return false
        }
        fun isCardsOnlyRecharge(): Boolean {
            return false
        }
        fun isCardsOnlyStore(): Boolean {
            return false
        }
        fun isCardsOnlyTopUp(): Boolean {
            return false
        }
        fun isCardsOnlyWallet(): Boolean {
            return false
        }
        fun isCoral(): Boolean {
            return false
        }
        fun isCorporateBuild(): Boolean {
            return false
        }
        fun isCreditCardEnabled(): Boolean {
            return false
        }
        fun isCreditsOnly(): Boolean {
            return false
        }
        fun isCrimson(): Boolean {
            return false
        }
        fun isCustomBuild(): Boolean {
            return false
        }
        fun isCyan(): Boolean {
            return false
        }
        fun isEighthFlavor(): Boolean {
            return false
        }
        fun isElderlyEnabled(): Boolean {
            return false
        }
        fun isFeatureA0(): Boolean {
            return false
        }
        fun isFeatureF(): Boolean {
            return false
        }
        fun isFeatureL(): Boolean {
            return false
        }
        fun isFeatureM(): Boolean {
            return false
        }
        fun isFeatureS(): Boolean {
            return false
        }
        fun isFeatureT(): Boolean {
            return false
        }
        fun isFeatureX(): Boolean {
            return false
        }
        fun isFeatureZ(): Boolean {
            return false
        }
        fun isFifthFlavor(): Boolean {
            return false
        }
        fun isFirstFlavor(): Boolean {
            return false
        }
        fun isFirstPageHiddenFlavor(): Boolean {
            return false
        }
        fun isFlavorAlpha(): Boolean {
            return false
        }
        fun isFlavorBeta(): Boolean {
            return false
        }
        fun isFlavorDelta(): Boolean {
            return false
        }
        fun isFlavorEpsilon(): Boolean {
            return false
        }
        fun isFlavorEta(): Boolean {
            return false
        }
        fun isFlavorGamma(): Boolean {
            return false
        }
        fun isFlavorIota(): Boolean {
            return false
        }
        fun isFlavorKappa(): Boolean {
            return false
        }
        fun isFlavorLambda(): Boolean {
            return false
        }
        fun isFlavorMu(): Boolean {
            return false
        }
        fun isFlavorNu(): Boolean {
            return false
        }
        fun isFlavorTheta(): Boolean {
            return false
        }
        fun isFlavorZeta(): Boolean {
            return false
        }
        fun isFourthFlavor(): Boolean {
            return false
        }
        fun isFriendsEnabled(): Boolean {
            return false
        }
        fun isFuelEnabled(): Boolean {
            return false
        }
        fun isGold(): Boolean {
            return false
        }
        fun isGray(): Boolean {
            return false
        }
        fun isGreen(): Boolean {
            return false
        }
        fun isHeatMapEnabled(): Boolean {
            return false
        }
        fun isHistoryEnabled(): Boolean {
            return false
        }
        fun isIndigo(): Boolean {
            return false
        }
        fun isIntroPageHiddenFlavor(): Boolean {
            return false
        }
        fun isIvory(): Boolean {
            return false
        }
        fun isJade(): Boolean {
            return false
        }
        fun isKhaki(): Boolean {
            return false
        }
        fun isLavender(): Boolean {
            return false
        }
        fun isLeadPageHiddenFlavor(): Boolean {
            return false
        }
        fun isLegacyBuild(): Boolean {
            return false
        }
        fun isLemon(): Boolean {
            return false
        }
        fun isLilac(): Boolean {
            return false
        }
        fun isLime(): Boolean {
            return false
        }
        fun isLoginBannerEnabled(): Boolean {
            return false
        }
        fun isMagenta(): Boolean {
            return false
        }
        fun isMaroon(): Boolean {
            return false
        }
        fun isMetroCardFlavor(): Boolean {
            return false
        }
        fun isMetroFlavor(): Boolean {
            return false
        }
        fun isMint(): Boolean {
            return false
        }
        fun isNavy(): Boolean {
            return false
        }
        fun isNinthFlavor(): Boolean {
            return false
        }
        fun isNotificationsEnabled(): Boolean {
            return false
        }
        fun isOlive(): Boolean {
            return false
        }
        fun isOpeningPageHiddenFlavor(): Boolean {
            return false
        }
        fun isOrange(): Boolean {
            return false
        }
        fun isParkingCardFlavor(): Boolean {
            return false
        }
        fun isParkingEnabled(): Boolean {
            return false
        }
        fun isParkingFlavor(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor1(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor2(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor3(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor4(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor5(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor6(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor7(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor8(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor9(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor10(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor11(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor12(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor13(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor14(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor15(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor16(): Boolean {
            return false
        }
        fun isParkingOnlyFlavor17(): Boolean {
            return false
        }
        fun isPartnerBuild(): Boolean {
            return false
        }
        fun isPassesOrCards(): Boolean {
            return false
        }
        fun isPaymentEnabled(): Boolean {
            return false
        }
        fun isPilotBuild(): Boolean {
            return false
        }
        fun isPink(): Boolean {
            return false
        }
        fun isPixEnabled(): Boolean {
            return false
        }
        fun isPurchaseEnabled(): Boolean {
            return false
        }
        fun isPurple(): Boolean {
            return false
        }
        fun isRatesEnabled(): Boolean {
            return false
        }
        fun isRed(): Boolean {
            return false
        }
        fun isRegionalBuild(): Boolean {
            return false
        }
        fun isRegistrationEnabled(): Boolean {
            return false
        }
        fun isRoutesEnabled(): Boolean {
            return false
        }
        fun isSecondFlavor(): Boolean {
            return false
        }
        fun isSecondPageHiddenFlavor(): Boolean {
            return false
        }
        fun isSeventhFlavor(): Boolean {
            return false
        }
        fun isSixthFlavor(): Boolean {
            return false
        }
        fun isSixthTheme(): Boolean {
            return false
        }
        fun isStationEnabled(): Boolean {
            return false
        }
        fun isTenthFlavor(): Boolean {
            return false
        }
        fun isThemeEight(): Boolean {
            return false
        }
        fun isThemeEleven(): Boolean {
            return false
        }
        fun isThemeFifteen(): Boolean {
            return false
        }
        fun isThemeFive(): Boolean {
            return false
        }
        fun isThemeFour(): Boolean {
            return false
        }
        fun isThemeFourteen(): Boolean {
            return false
        }
        fun isThemeNine(): Boolean {
            return false
        }
        fun isThemeOne(): Boolean {
            return false
        }
        fun isThemeSeven(): Boolean {
            return false
        }
        fun isThemeSeventeen(): Boolean {
            return false
        }
        fun isThemeSixteen(): Boolean {
            return false
        }
        fun isThemeTen(): Boolean {
            return false
        }
        fun isThemeThirteen(): Boolean {
            return false
        }
        fun isThemeThree(): Boolean {
            return false
        }
        fun isThemeTwelve(): Boolean {
            return false
        }
        fun isThemeTwo(): Boolean {
            return false
        }
        fun isThirdFlavor(): Boolean {
            return false
        }
        fun isTicketCardFlavor(): Boolean {
            return false
        }
        fun isTicketEnabled(): Boolean {
            return false
        }
        fun isTicketFlavor(): Boolean {
            return false
        }
        fun isTicketsEnabled(): Boolean {
            return false
        }
        fun isTransportCardFlavor(): Boolean {
            return false
        }
        fun isTransportFlavor(): Boolean {
            return false
        }
        fun isTransportTicketFlavor(): Boolean {
            return false
        }
        fun isVariantAlpha(): Boolean {
            return false
        }
        fun isVariantBeta(): Boolean {
            return false
        }
        fun isVariantDelta(): Boolean {
            return false
        }
        fun isVariantEpsilon(): Boolean {
            return false
        }
        fun isVariantEta(): Boolean {
            return false
        }
        fun isVariantGamma(): Boolean {
            return false
        }
        fun isVariantTheta(): Boolean {
            return false
        }
        fun isVariantZeta(): Boolean {
            return false
        }
        fun isVehicleEnabled(): Boolean {
            return false
        }
        fun isWalletEnabled(): Boolean {
            return false
        }
        fun isWelcomePageHiddenFlavor(): Boolean {
            return false
        }
        fun isWhiteLabelBuild(): Boolean {
            return false
        }
        fun showIntroLogo(): Boolean {
            return false
        }
        fun showSideBars(): Boolean {
            return false
        }
        fun showsZaeMap(): Boolean {
            return false
        }
        fun supportsZaeMap(): Boolean {
            return false
        }
        fun usesCvvPayment(): Boolean {
            return false
        }
        fun usesGatewayPayment(): Boolean {
            return false
        }
        fun usesGeneralPayment(): Boolean {
            return false
        }
        fun usesHubPayment(): Boolean {
            return false
        }
        fun usesNewZaeBuy(): Boolean {
            return false
        }
        fun usesSplitPayment(): Boolean {
            return false
        }
        fun usesTokenPayment(): Boolean {
            return false
        }
        fun usesWalletPayment(): Boolean {
            return false
        }
        fun usesZaeMapBuy(): Boolean {
            return false
        }
        fun usesZaeMapCheckout(): Boolean {
            return false
        }
        // =====================================================================================

        fun createSettings(analytics: MeasurementHelper): RequestPresenter {
            // Every call builds a separate presenter with its own empty CompositeDisposable.
            // Disposing one presenter's subscriptions therefore leaves other presenters'
            // subscriptions alone. The field is assigned after construction, overwriting any value
            // the constructor may have put there.
            val settings = RequestPresenter(11, false)
            settings.disposables = CompositeDisposable()
            return settings
        }

        /**
         * Substitutes arguments only for "%s" markers, and any other % sequence is copied as plain
         * text. lenientFormat("x %s", 1, 2, 3) gives "x 1 [2, 3]", and lenientFormat("a %s b %s",
         * 1) gives "a 1 b %s", keeping the unused marker. A null argument prints as "null".
         */
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The vararg arrives as an Array<out Any?>. The cast lets the loop overwrite each slot
            // with its string form, so a failing toString is handled once, before any text is
            // built.
            var args: Array<Any?> = args as Array<Any?>
            for (index in args.indices) {
                val arg = args[index]
                args[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Fall back to the default Object form when toString() fails.
                        val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                        // The warning goes to a java.util.logging Logger rather than
                        // android.util.Log, so whether it appears depends on that logger's
                        // configuration. The returned text names the class, the identity hash in
                        // hex and the exception class, such as "<model.Foo@1b6d3586 threw
                        // java.lang.IllegalStateException>".
                        Logger.getLogger("com.google.common.base.Strings").logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for $objectToString", e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }
            // The capacity allows 16 characters per argument on top of the template, so typical
            // calls need not regrow the builder.
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // Each pass copies the template text up to the next "%s", then the argument, and
            // resumes two characters later. The loop stops when the arguments run out or no marker
            // remains.
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i])
                templateStart = placeholderStart + 2
                i += 1
            }
            // Copies whatever follows the last substituted marker, including any "%s" markers left
            // over because the arguments ran out.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Combines two rotations in degrees into one result in 0..359, provided both inputs are
         * already in 0..359. When isOppositeFacing is true, the destination is subtracted, and the
         * +360 keeps the difference non-negative: source 90 and destination 270 give (90 - 270 +
         * 360) % 360 = 180. Otherwise the two are added, so 90 and 270 give 0. The trace is logged
         * only when DEBUG is enabled for the "CameraOrientationUtil" tag.
         */
        fun getRelativeImageRotation(
                destRotationDegrees: Int,
                sourceRotationDegrees: Int, isOppositeFacing: Boolean): Int {
            val result: Int
            if (isOppositeFacing) {
                result = (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                result = (sourceRotationDegrees + destRotationDegrees) % 360
            }
            if (Log.isLoggable("CameraOrientationUtil", Log.DEBUG)) {
                Log.d("CameraOrientationUtil",
                        "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees
                                + ", sourceRotationDegrees=" + sourceRotationDegrees + ", " + "isOppositeFacing="
                                + isOppositeFacing + ", result=" + result)
            }
            return result
        }

        /**
         * Returns the canonical form of a host, or null when the input cannot be one. Any colon
         * sends the input down the IP literal path, with one pair of surrounding brackets stripped
         * first. Everything else is treated as a domain name.
         */
        fun normalizeHost(host: String): String? {
            var host = host
            if (host.contains(":")) { // Assume it's IPv6.
                val inetAddress: InetAddress? = if (host.startsWith("[") && host.endsWith(
                        "]")) {
                    // Legacy host with square braces.
                    parseIpv6(1, host.length - 1, host)
                } else {
                    parseIpv6(0, host.length, host)
                }
                if (inetAddress == null) {
                    return null
                }
                val address: ByteArray = inetAddress.address
                // A 16-byte result is rendered by inet6AddressToAscii, which drops the brackets
                // and compresses zeros. For example, "[0:0:0:0:0:0:0:1]" becomes "::1".
                if (address.size == 16) {
                    return inet6AddressToAscii(address)
                }
                if (address.size == 4) {
                    return inetAddress.hostAddress // IPv4
                }
                throw AssertionError("Invalid IPv6 address: '" + host + "'")
            }
            try {
                // IDN.toASCII converts Unicode labels to their ASCII-compatible form and throws
                // IllegalArgumentException for input it cannot convert, which becomes null here.
                // Lowercasing with Locale.US keeps the result independent of the device locale, so
                // "I" becomes "i" even under a Turkish locale.
                host = IDN.toASCII(host).lowercase(Locale.US)
            } catch (e: IllegalArgumentException) {
                return null
            }
            if (host.length == 0) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            if (containsInvalidHostnameAsciiCodes(host)) return null

            return host
        }

        /**
         * Parses input[pos, limit) as an IPv6 literal into 16 bytes, or returns null on any syntax
         * error. b is the next byte to write, compress is the byte index just after a "::", and
         * groupOffset is the start of the last hex group so that a dotted IPv4 tail can re-read
         * it. Groups are written left to right, and any bytes after "::" are shifted to the end of
         * the address afterwards.
         */
        fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
            var limit: Int = limit
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = pos
            while (i < limit) {
                if (b == address.size) {
                    return null // Too many groups.
                }

                // Read a delimiter.
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) {
                        return null // Multiple "::" delimiters.
                    }
                    i += 2
                    // Skipping two bytes reserves one zero group, because "::" stands for at least
                    // one group. For "::1" this leaves b and compress at 2. The group 1 is then
                    // written to bytes 2 and 3, and the final shift moves it to bytes 14 and 15.
                    b += 2
                    compress = b
                    // A trailing "::" ends parsing here because no group follows it. Without the
                    // break, the group reader would find zero digits and reject the address.
                    if (i == limit) {
                        break
                    }
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (input.startsWith(":", i)) {
                        i += 1
                    } else if (input.startsWith(".", i)) {
                        // If we see a '.', rewind to the beginning of the previous group and parse as IPv4.
                        if (!decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)) {
                            return null
                        }
                        b += 2 // We rewound two bytes and then added four.
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var value = 0
                groupOffset = i
                while (i < limit) {
                    // parseHexDigit gives -1 for any non-hex character. The group therefore ends
                    // at the next ':' or '.' or bad character, and that delimiter is checked on
                    // the next pass.
                    val hexDigit = input[i].parseHexDigit()
                    if (hexDigit == -1) break
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // Zero digits occur at a stray delimiter, such as the third colon of ":::" or a
                // leading single ':'. More than four digits, as in "12345", would not fit in 16
                // bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null // Group is the wrong size.
                }

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (value.ushr(8) and 0xff).toByte()
                // Together with the line above, this stores the group big-endian: "abcd" becomes
                // 0xab followed by 0xcd.
                address[b++] = (value and 0xff).toByte()
            }

            // All done. If compression happened, we need to move bytes to the right place in the
            // address. Here's a sample:
            //
            //      input: "1111:2222:3333::7777:8888"
            //     before: { 11, 11, 22, 22, 33, 33, 77, 77, 88, 88, 00, 00, 00, 00, 00, 00 }
            //   compress: 6
            //          b: 10
            //      after: { 11, 11, 22, 22, 33, 33, 00, 00, 00, 00, 00, 00, 77, 77, 88, 88 }
            //                                       \____________________/  \____________/
            //                                                zero                move
            if (b != address.size) {
                if (compress == -1) {
                    return null // Address didn't have compression or enough groups.
                }
                limit = b - compress
                System.arraycopy(address, compress, address, address.size - limit, limit)
                Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
            }
            // getByAddress does no name lookup for a 16-byte array.
            return InetAddress.getByAddress(address)
        }

        /** @param address The 16 bytes beginning at `address`
         * @return the string representation of this address.
         */
        internal fun inet6AddressToAscii(address: ByteArray): String {
            /*
      * Go through the address looking for the longest run of 0s. Each group is
      * 2-bytes. A run must be longer than one group. If there
      * are multiple equal runs, the first one is used.
      */
            var longestRunOffset = -1
            var longestRunLength = 0
            var i = 0
            while (i < address.size) {
                var currentRunOffset = i
                // The i < 16 bound keeps address[i + 1] in range for a 16-byte array. Run lengths
                // and offsets are counted in bytes, not groups.
                while (i < 16 && address[i].toInt() == 0 && address[i + 1].toInt() == 0) {
                    i += 2
                }
                val currentRunLength = i - currentRunOffset
                if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                    longestRunOffset = currentRunOffset
                    longestRunLength = currentRunLength
                }
                // Skips the nonzero group that ended the run, or steps past the end, so every run
                // starts on an even byte.
                i += 2
            }

            /*
      * Emit each 2-byte group in hex, separated by ":". The longest run of
      * 0s is represented as "::"
      */
            val result = Buffer()
            i = 0
            while (i < address.size) {
                // The run is written as one ':' here, and the next group supplies the second ':'
                // before itself. A run that reaches the end gets its second ':' just below. For
                // groups 1,0,0,0,0,0,0,1, the run starts at byte 2 with length 12 and the output
                // is "1::1". All zeros give "::".
                if (i == longestRunOffset) {
                    result.writeByte(':'.code)
                    i += longestRunLength
                    if (i == 16) {
                        result.writeByte(':'.code)
                    }
                } else {
                    if (i > 0) {
                        result.writeByte(':'.code)
                    }
                    // and, shl and or are infix calls of equal precedence evaluated left to right,
                    // so this computes ((high and 0xff) shl 8) or (low and 0xff). The masks remove
                    // the sign extension of negative bytes, turning byte -1 into 255. The group is
                    // written without leading zeros, so 0x0db8 prints as "db8".
                    val group: Int = address[i].toInt() and 0xff shl 8 or (address[i + 1].toInt() and 0xff)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    i += 2
                }
            }
            return result.readUtf8()
        }

        /**
         * Returns true for any character at or below 0x1f or at or above 0x7f, and for the
         * delimiters space, #, %, /, :, ?, @, [, \ and ]. For example, "a b.com" and "user@host"
         * both fail.
         */
        private fun containsInvalidHostnameAsciiCodes(hostnameAscii: String): Boolean {
            for (i in 0 until hostnameAscii.length) {
                val c: Char = hostnameAscii.get(i)
                if (c <= '\u001f' || c >= '\u007f') {
                    return true // Unexpected control character.
                }
                if (" #%/:?@[\\]".indexOf(c) != -1) {
                    return true // Host contains a component delimiter.
                }
            }
            return false
        }

        /**
         * Decodes an IPv4 address suffix of an IPv6 address, like "1.2.3.4" in ":ffff:1.2.3.4".
         */
        private fun decodeIpv4Suffix(
                input: String, pos: Int, limit: Int, address: ByteArray, addressOffset: Int): Boolean {
            var b = addressOffset
            var i = pos
            while (i < limit) {
                if (b == address.size) {
                    return false // Too many groups.
                }
                if (b != addressOffset) {
                    if (input[i] != '.') {
                        return false // Wrong delimiter.
                    }
                    i++
                }

                // Read one or more decimal digits for a single byte of the IPv4 suffix
                var value = 0
                val groupOffset = i
                while (i < limit) {
                    val c: Char = input[i]
                    if (c !in '0'..'9') break
                    // A value of zero after at least one digit means the octet began with 0. So
                    // "0" alone passes, but "00" and "012" fail on their second digit.
                    if (value == 0 && groupOffset != i) {
                        return false // Reject unnecessary leading '0's.
                    }
                    value = value * 10 + (c - '0')
                    // The range check runs after every digit, so "256" fails as soon as its last
                    // digit pushes the value past 255.
                    if (value > 255) {
                        return false // Value out of range.
                    }
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0) {
                    return false // No digits.
                }

                // We've successfully read a byte.
                address[b++] = value.toByte()
            }
            if (b != addressOffset + 4) {
                return false // Too few groups. We wanted exactly four.
            }
            return true // Success.
        }
        // ===============================================================================
    }

    /**
     * Every concrete subclass must implement these members. The companion helpers above neither
     * call them nor need an instance.
     */
    abstract fun isReady(): Boolean
    abstract fun wrapTransformation(transformation: TransformationMethod?): TransformationMethod?
    abstract fun applyInputFilters(filters: Array<InputFilter?>?): Array<InputFilter?>?
    abstract fun hasMethod(targetClass: Class<*>?): Boolean
    abstract fun findFieldMethod(targetClass: Class<*>?, fieldName: Field?): Method?
    abstract fun findConstructor(targetClass: Class<*>?): Constructor<*>?
    abstract fun setEnabledState(enabled: Boolean)
    abstract fun setOverrideState(state: Boolean)
    abstract fun getFieldNames(targetClass: Class<*>?): Array<String?>?
}
