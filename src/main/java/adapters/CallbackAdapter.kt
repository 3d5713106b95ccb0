/*
 * Each instance plays one of several unrelated roles, chosen by the integer kind set in its
 * constructor, and keeps the object that role works on in target. Most interface callbacks cast
 * target to one fixed type, so a callback reached on an instance built for another role fails with
 * a ClassCastException. The static helpers create and check a database schema of seven work
 * tables, parse KML into a K_2 holder, and turn an event name and Bundle into JSON. The KML
 * constructor fills a renderer that loadRenderer later turns into map objects. Other methods cover
 * focus and keyboard handling, in-place Reed-Solomon correction, crash and breadcrumb handling,
 * job id allocation, client connection callbacks and parcel-based remote calls.
 */
package adapters

import A6.K_2
import E4.B_2
import E4.J_2
import E4.w_2
import E4.z_2
import F4.F_2
import F4.Q_2
import F4.r_2
import F9.S_2
import a6.C_2
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.T_2
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import api.DetectorApi
import app.fingerprint.N0_2
import app.fingerprint.k1_2
import app.core.x1_2
import c6.l0_2
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.controller.utils.StyleParser
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.ProxySettings
import interceptors.DocumentDetectorInterceptor
import interceptors.OptionalInterceptor
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import app.strings.StringDecoder

/**
 * onCanceled and u are the only methods that branch on kind; every other override assumes the
 * target type of one role.
 */
open class CallbackAdapter : B.a_2, z_2, J_2, F9.h_2, E4.l_2, h5.g_2, Y5.b_2, Z5.a_2, AccessibilityViewCommand, T_2,
    c0.a_2, c5.T_2 {
    /**
     * The companion members are static and keep no per-instance state, except baseUrlIndex, which
     * every instance shares and which the service constructor reads once at build time.
     */
    companion object {
        // Passed to the configuration to pick the API base URL
        @JvmField
        var baseUrlIndex: Int = 1

        /**
         * Builds the expected description of each table, reads the live one from b_ with N0.e_2.a,
         * and compares them with equals. It returns Q_2(message, false) for the first table that
         * differs, checking in the order Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
         * WorkProgress, Preference. It returns Q_2(null, true) only when all seven match. The
         * expected shapes mirror the DDL in createSchema.
         */
        @JvmStatic
        fun validateSchema(b_: Q0.b_2): Q_2 {
            // The boolean is true exactly where createSchema declares NOT NULL. The fourth value
            // is the column's position in the primary key, 0 for non-key columns, so 1 and 2 give
            // the composite key (work_spec_id, prerequisite_id).
            val map = HashMap<String, N0.a_2>(2)
            map.put("work_spec_id", N0.a_2("work_spec_id", "TEXT", true, 1, null, 1))
            map.put("prerequisite_id", N0.a_2("prerequisite_id", "TEXT", true, 2, null, 1))
            val set = HashSet<N0.b_2>(2)
            // Both foreign keys target WorkSpec.id with CASCADE on update and delete, as in the
            // CREATE TABLE statement for Dependency.
            set.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            set.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("prerequisite_id"), listOf("id")))
            val set2 = HashSet<N0.d_2>(2)
            // Index names must equal the ones createSchema creates, because they take part in the
            // comparison.
            set2.add(N0.d_2("index_Dependency_work_spec_id", false, listOf("work_spec_id")))
            set2.add(N0.d_2("index_Dependency_prerequisite_id", false, listOf("prerequisite_id")))
            val esponsibility_info = N0.e_2("Dependency", map, set, set2)
            val esponsibility_info2 = N0.e_2.a(b_, "Dependency")
            // A mismatch returns at once, so the tables after this one are not examined and only
            // the first difference is reported.
            if (!esponsibility_info.equals(esponsibility_info2)) {
                return Q_2("Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + esponsibility_info + "\n Found:\n" + esponsibility_info2, false)
            }
            // The capacity of 25 equals the number of WorkSpec columns. Only id is a key column
            // (position 1). The nullable columns, marked false, are input_merger_class_name,
            // required_network_type and content_uri_triggers.
            val map2 = HashMap<String, N0.a_2>(25)
            map2.put("id", N0.a_2("id", "TEXT", true, 1, null, 1))
            map2.put("state", N0.a_2("state", "INTEGER", true, 0, null, 1))
            map2.put("worker_class_name", N0.a_2("worker_class_name", "TEXT", true, 0, null, 1))
            map2.put("input_merger_class_name", N0.a_2("input_merger_class_name", "TEXT", false, 0, null, 1))
            map2.put("input", N0.a_2("input", "BLOB", true, 0, null, 1))
            map2.put("output", N0.a_2("output", "BLOB", true, 0, null, 1))
            map2.put("initial_delay", N0.a_2("initial_delay", "INTEGER", true, 0, null, 1))
            map2.put("interval_duration", N0.a_2("interval_duration", "INTEGER", true, 0, null, 1))
            map2.put("flex_duration", N0.a_2("flex_duration", "INTEGER", true, 0, null, 1))
            map2.put("run_attempt_count", N0.a_2("run_attempt_count", "INTEGER", true, 0, null, 1))
            map2.put("backoff_policy", N0.a_2("backoff_policy", "INTEGER", true, 0, null, 1))
            map2.put("backoff_delay_duration", N0.a_2("backoff_delay_duration", "INTEGER", true, 0, null, 1))
            map2.put("period_start_time", N0.a_2("period_start_time", "INTEGER", true, 0, null, 1))
            map2.put("minimum_retention_duration", N0.a_2("minimum_retention_duration", "INTEGER", true, 0, null, 1))
            map2.put("schedule_requested_at", N0.a_2("schedule_requested_at", "INTEGER", true, 0, null, 1))
            map2.put("run_in_foreground", N0.a_2("run_in_foreground", "INTEGER", true, 0, null, 1))
            map2.put("out_of_quota_policy", N0.a_2("out_of_quota_policy", "INTEGER", true, 0, null, 1))
            map2.put("required_network_type", N0.a_2("required_network_type", "INTEGER", false, 0, null, 1))
            map2.put("requires_charging", N0.a_2("requires_charging", "INTEGER", true, 0, null, 1))
            map2.put("requires_device_idle", N0.a_2("requires_device_idle", "INTEGER", true, 0, null, 1))
            map2.put("requires_battery_not_low", N0.a_2("requires_battery_not_low", "INTEGER", true, 0, null, 1))
            map2.put("requires_storage_not_low", N0.a_2("requires_storage_not_low", "INTEGER", true, 0, null, 1))
            map2.put("trigger_content_update_delay", N0.a_2("trigger_content_update_delay", "INTEGER", true, 0, null, 1))
            map2.put("trigger_max_content_delay", N0.a_2("trigger_max_content_delay", "INTEGER", true, 0, null, 1))
            map2.put("content_uri_triggers", N0.a_2("content_uri_triggers", "BLOB", false, 0, null, 1))
            // WorkSpec declares no foreign keys; the other tables reference it.
            val set3 = HashSet<N0.b_2>(0)
            val set4 = HashSet<N0.d_2>(2)
            set4.add(N0.d_2("index_WorkSpec_schedule_requested_at", false, listOf("schedule_requested_at")))
            set4.add(N0.d_2("index_WorkSpec_period_start_time", false, listOf("period_start_time")))
            val esponsibility_info3 = N0.e_2("WorkSpec", map2, set3, set4)
            val esponsibility_info4 = N0.e_2.a(b_, "WorkSpec")
            if (!esponsibility_info3.equals(esponsibility_info4)) {
                return Q_2("WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + esponsibility_info3 + "\n Found:\n" + esponsibility_info4, false)
            }
            // WorkTag has a composite key (tag, work_spec_id), so one work spec can carry many
            // tags but each tag only once.
            val map3 = HashMap<String, N0.a_2>(2)
            map3.put("tag", N0.a_2("tag", "TEXT", true, 1, null, 1))
            map3.put("work_spec_id", N0.a_2("work_spec_id", "TEXT", true, 2, null, 1))
            val set5 = HashSet<N0.b_2>(1)
            set5.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val set6 = HashSet<N0.d_2>(1)
            set6.add(N0.d_2("index_WorkTag_work_spec_id", false, listOf("work_spec_id")))
            val esponsibility_info5 = N0.e_2("WorkTag", map3, set5, set6)
            val esponsibility_info6 = N0.e_2.a(b_, "WorkTag")
            if (!esponsibility_info5.equals(esponsibility_info6)) {
                return Q_2("WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + esponsibility_info5 + "\n Found:\n" + esponsibility_info6, false)
            }
            // SystemIdInfo keys on work_spec_id alone and expects no indices, so set8 stays empty.
            val map4 = HashMap<String, N0.a_2>(2)
            map4.put("work_spec_id", N0.a_2("work_spec_id", "TEXT", true, 1, null, 1))
            map4.put("system_id", N0.a_2("system_id", "INTEGER", true, 0, null, 1))
            val set7 = HashSet<N0.b_2>(1)
            set7.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val set8 = HashSet<N0.d_2>(0)
            val esponsibility_info7 = N0.e_2("SystemIdInfo", map4, set7, set8)
            val esponsibility_info8 = N0.e_2.a(b_, "SystemIdInfo")
            if (!esponsibility_info7.equals(esponsibility_info8)) {
                return Q_2("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + esponsibility_info7 + "\n Found:\n" + esponsibility_info8, false)
            }
            // WorkName mirrors WorkTag: composite key (name, work_spec_id) plus an index on
            // work_spec_id.
            val map5 = HashMap<String, N0.a_2>(2)
            map5.put("name", N0.a_2("name", "TEXT", true, 1, null, 1))
            map5.put("work_spec_id", N0.a_2("work_spec_id", "TEXT", true, 2, null, 1))
            val set9 = HashSet<N0.b_2>(1)
            set9.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val set10 = HashSet<N0.d_2>(1)
            set10.add(N0.d_2("index_WorkName_work_spec_id", false, listOf("work_spec_id")))
            val esponsibility_info9 = N0.e_2("WorkName", map5, set9, set10)
            val esponsibility_info10 = N0.e_2.a(b_, "WorkName")
            if (!esponsibility_info9.equals(esponsibility_info10)) {
                return Q_2("WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + esponsibility_info9 + "\n Found:\n" + esponsibility_info10, false)
            }
            // WorkProgress allows one progress blob per work spec, with work_spec_id as its only
            // key column.
            val map6 = HashMap<String, N0.a_2>(2)
            map6.put("work_spec_id", N0.a_2("work_spec_id", "TEXT", true, 1, null, 1))
            map6.put("progress", N0.a_2("progress", "BLOB", true, 0, null, 1))
            val set11 = HashSet<N0.b_2>(1)
            set11.add(N0.b_2("WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"), listOf("id")))
            val set12 = HashSet<N0.d_2>(0)
            val esponsibility_info11 = N0.e_2("WorkProgress", map6, set11, set12)
            val esponsibility_info12 = N0.e_2.a(b_, "WorkProgress")
            if (!esponsibility_info11.equals(esponsibility_info12)) {
                return Q_2("WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + esponsibility_info11 + "\n Found:\n" + esponsibility_info12, false)
            }
            // Preference is a plain key/value table with a nullable long_value and no foreign keys
            // or indices.
            val map7 = HashMap<String, N0.a_2>(2)
            map7.put("key", N0.a_2("key", "TEXT", true, 1, null, 1))
            map7.put("long_value", N0.a_2("long_value", "INTEGER", false, 0, null, 1))
            val set13 = HashSet<N0.b_2>(0)
            val set14 = HashSet<N0.d_2>(0)
            val esponsibility_info13 = N0.e_2("Preference", map7, set13, set14)
            val esponsibility_info14 = N0.e_2.a(b_, "Preference")
            if (!esponsibility_info13.equals(esponsibility_info14)) {
                return Q_2("Preference(androidx.work.impl.model.Preference).\n Expected:\n" + esponsibility_info13 + "\n Found:\n" + esponsibility_info14, false)
            }
            // Reached only when every one of the seven tables compared equal.
            return Q_2(null, true)
        }

        /**
         * Reads the XML in a single pass, filling five collections on K_2: a holds placemarks, b
         * holds Folder/Document containers, c holds styles by id, d holds StyleMap entries and e
         * holds ground overlays. Placemark and overlay values stay null until loadRenderer creates
         * map objects for them. The stream is not closed here; the caller owns it.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseKml(stream: FilterInputStream): K_2 {
            val factory = XmlPullParserFactory.newInstance()
            // With namespace awareness on, parser.name yields the local name, so prefixed tags are
            // still compared by their bare names below.
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()

            // A null encoding lets the parser take the encoding from the XML declaration or detect
            // it itself.
            parser.setInput(stream, null)

            // All five collections are created up front, so a document with no matching tags still
            // returns empty, non-null collections.
            val kml = K_2()
            kml.a = HashMap<Any?, Any?>()
            kml.b = ArrayList<Any?>()
            kml.c = HashMap<Any?, Any?>()
            kml.d = HashMap<Any?, Any?>()
            kml.e = HashMap<Any?, Any?>()

            var eventType = parser.eventType
            var styles: HashMap<Any?, Any?>
            while (true) {
                // styles is read again from kml.c on each pass, so after the loop it refers to the
                // map that was filled.
                styles = kml.c as HashMap<Any?, Any?>
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break
                }
                // The checks are separate ifs, evaluated in turn against parser.name, which is
                // read again after each helper call has run.
                if (eventType == XmlPullParser.START_TAG) {
                    // Check to remove some tags that we currently don't support
                    if (parser.name.matches(Regex("altitude|altitudeModeGroup|altitudeMode|begin|bottomFov|cookie|displayName|displayMode|end|expires|extrude|flyToView|gridOrigin|httpQuery|leftFov|linkDescription|linkName|linkSnippet|listItemType|maxSnippetLines|maxSessionLength|message|minAltitude|minFadeExtent|minLodPixels|minRefreshPeriod|maxAltitude|maxFadeExtent|maxLodPixels|maxHeight|maxWidth|near|NetworkLink|NetworkLinkControl|overlayXY|range|refreshMode|refreshInterval|refreshVisibility|rightFov|roll|rotationXY|screenXY|shape|sourceHref|state|targetHref|tessellate|tileSize|topFov|viewBoundScale|viewFormat|viewRefreshMode|viewRefreshTime|when"))) {
                        // matches needs the whole tag name to equal one alternative:
                        // "altitudeMode" matches, while a name that merely contains it does not.
                        K_2.n(parser)
                    }

                    // Each Folder or Document is handed to the helper and its result is appended
                    // to kml.b in document order.
                    if (parser.name.matches(Regex("Folder|Document"))) {
                        (kml.b as ArrayList<Any?>).add(android.support.v4.media.session.a_2.g(parser))
                    }

                    // Parse at top-level to include shared styles
                    if (parser.name == "Style") {
                        val style: R6.l_2 = StyleParser.parseStyle(parser)
                        // Styles are keyed by style.j, so a later Style with the same key replaces
                        // the earlier one.
                        styles.put(style.j, style)
                    }

                    // putAll lets later StyleMap entries overwrite earlier ones with the same key.
                    if (parser.name == "StyleMap") {
                        (kml.d as HashMap<Any?, Any?>).putAll(StyleParser.parseStyleMap(parser))
                    }

                    // The placemark is stored as a key with a null value; loadRenderer later
                    // replaces the value with its map object.
                    if (parser.name == "Placemark") {
                        (kml.a as HashMap<Any?, Any?>).put(l0_2.f(parser), null)
                    }

                    // Ground overlays follow the same key-with-null-value pattern as placemarks.
                    if (parser.name == "GroundOverlay") {
                        (kml.e as HashMap<Any?, Any?>).put(l0_2.e(parser), null)
                    }
                }
                // Advancing here is what ends the loop once END_DOCUMENT is reached.
                eventType = parser.next()
            }
            // Default style under the null key
            styles.put(null, R6.l_2())
            // The default style stored under the null key is the fallback loadRenderer uses when a
            // placemark's styleUrl has no entry.
            return kml
        }

        // Creating JSONObject
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(name: String?, bundle: Bundle?): String {
            // Produces {"name":name,"parameters":{...}} with one entry per Bundle key; for example
            // name "open" and a Bundle {count=2} give {"name":"open","parameters":{"count":2}}.
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            // bundle!! throws NullPointerException for a null Bundle; q does not catch that, only
            // JSONException.
            for (key in bundle!!.keySet()) {
                // Values go in as returned by Bundle.get; JSONObject.put can throw JSONException,
                // for example for a non-finite Double.
                parameters.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }

        /**
         * Runs each statement through b_.R. IF NOT EXISTS makes a second run leave existing tables
         * and indices alone. The table shapes are the ones validateSchema expects.
         */
        @JvmStatic
        fun createSchema(b_: Q0.b_2) {
            // Dependency is declared before WorkSpec even though both of its foreign keys
            // reference WorkSpec.
            b_.R("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b_.R("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            b_.R("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            b_.R("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            b_.R("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            b_.R("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            b_.R("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b_.R("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            b_.R("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b_.R("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b_.R("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            b_.R("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            b_.R("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // room_master_table holds a single row keyed by id 42.
            b_.R("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE overwrites row 42 on every run instead of adding rows, so the
            // stored identity string always matches this code.
            b_.R("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }
    }

    // Selects which of the roles below this instance plays
    @JvmField
    val kind: Int

    /**
     * Holds the object of the current role. Constructors set it, and l() replaces it at runtime.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only the role; target stays null until something assigns it.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Builds the KML/KMZ role (kind 12). Every exit path closes all three streams, including the
     * caller's stream, and target is set only after parsing succeeds.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    constructor(map: X4.f_2, stream: ByteArrayInputStream, context: Context) {
        kind = 12
        // The four O6.b_2 managers share the same map and differ only in their second argument;
        // all four go to the renderer.
        val markerManager = O6.b_2(map, 1)
        val polygonManager = O6.b_2(map, 2)
        val polylineManager = O6.b_2(map, 3)
        val groundOverlayManager = O6.b_2(map, 0)
        val renderer: P6.b_2 = R6.k_2(map, context, markerManager, polygonManager, polylineManager, groundOverlayManager)
        val bufferedStream = BufferedInputStream(stream)
        // The mark lets the plain-KML branch rewind after the zip probe; BufferedInputStream.reset
        // throws IOException if more than 1024 bytes were read since the mark.
        bufferedStream.mark(1024)
        val zipStream = ZipInputStream(bufferedStream)
        // For data that is not a zip archive, ZipInputStream.nextEntry returns null instead of
        // throwing, and that null selects the plain-KML branch below.
        val firstEntry: ZipEntry? = try {
            zipStream.nextEntry
        } catch (e: Throwable) {
            // If the probe throws, the streams are closed before the exception is rethrown, so
            // nothing stays open.
            stream.close()
            bufferedStream.close()
            zipStream.close()
            throw e
        }
        // features is the renderer's own placemark map, so putAll below fills the renderer
        // directly.
        val features = renderer.a
        try {
            if (firstEntry != null) {
                // KMZ archive: the first .kml entry is the document, other entries are read as images
                val images = HashMap<String, Bitmap>()
                var kml: K_2? = null
                var entry: ZipEntry? = firstEntry
                while (entry != null) {
                    // Only the first entry ending in .kml, compared in lowercase, is parsed; any
                    // later .kml entry falls through to image decoding.
                    if (kml == null && entry.name.lowercase(Locale.getDefault()).endsWith(".kml")) {
                        // parseKml reads from zipStream, which returns only the bytes of the
                        // current entry.
                        kml = parseKml(zipStream)
                    } else {
                        // decodeStream returns null for data that is not an image, which leads to
                        // the warning below instead of an exception.
                        val bitmap = BitmapFactory.decodeStream(zipStream)
                        if (bitmap != null) {
                            // Images are keyed by their full entry path within the archive.
                            images.put(entry.name, bitmap)
                        } else {
                            Log.w("KmlLayer", "Unsupported KMZ contents file type: " + entry.name)
                        }
                    }
                    // Moving to the next entry skips any unread bytes of the current one.
                    entry = zipStream.nextEntry
                }
                if (kml == null) {
                    // An archive without any .kml entry is rejected, and the catch below closes
                    // the streams.
                    throw IllegalArgumentException("KML not found in InputStream")
                }
                // Parsed styles go to renderer.b and style maps to renderer.d; loadRenderer merges
                // both into renderer.c later.
                renderer.b = kml.c as HashMap<Any?, Any?>
                renderer.d = kml.d as HashMap<Any?, Any?>
                features.putAll(kml.a as HashMap<Any?, Any?>)
                // The containers list and ground-overlay map are handed over as the same objects,
                // not copied.
                renderer.l = kml.b as ArrayList<Any?>
                renderer.f = kml.e as HashMap<Any?, Any?>
                // The images land in the renderer's cache map h.d, which loadRenderer clears
                // afterwards when i is 0.
                for ((key, value) in images) {
                    (renderer.h.d as HashMap<Any?, Any?>).put(key, value)
                }
            } else {
                // Plain KML document
                bufferedStream.reset()
                // After reset the parser reads the whole document from the first byte, including
                // any bytes the zip probe had consumed.
                val kml = parseKml(bufferedStream)
                renderer.b = kml.c as HashMap<Any?, Any?>
                renderer.d = kml.d as HashMap<Any?, Any?>
                features.putAll(kml.a as HashMap<Any?, Any?>)
                renderer.l = kml.b as ArrayList<Any?>
                renderer.f = kml.e as HashMap<Any?, Any?>
            }
            // target is assigned only after parsing succeeds; on failure the constructor throws
            // and no instance exists.
            target = renderer
        } catch (e: Throwable) {
            stream.close()
            bufferedStream.close()
            zipStream.close()
            throw e
        }
        // The streams are closed on success as well, so the caller's ByteArrayInputStream cannot
        // be reused afterwards.
        stream.close()
        bufferedStream.close()
        zipStream.close()
    }

    constructor(delegate: Y4.b_2) {
        kind = 17
        // F_2.k receives both the argument and its name before the value is stored as target.
        F_2.k(delegate, "delegate")
        target = delegate
    }

    constructor(context: Context, uri: Uri) {
        kind = 25
        // acquireUnstableContentProviderClient returns null when no provider serves the uri; close
        // and k both handle a null target.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(sensorManager: SensorManager) {
        kind = 24
        N0_2.n
        target = sensorManager
    }

    constructor(fingerprintManager: FingerprintManagerCompat) {
        kind = 14
        target = fingerprintManager
    }

    constructor(network: x1_2, name: String?) {
        kind = 27
        target = network
    }

    /**
     * Builds the service role (kind 9): an HTTP client with a single timeout, optional
     * interceptors and an optional proxy, and a generated DetectorApi implementation stored in
     * target.
     */
    constructor(
        serviceClass: Class<*>,
        config: l0_2,
        seconds: Int,
        proxySettings: ProxySettings?,
        activity: DocumentDetectorActivity?,
        detector: DocumentDetector?
    ) {
        kind = 9
        val clientBuilder = D8.J_2()
        val unit = TimeUnit.SECONDS
        // The same number of seconds is used for all four timeout settings; for example 30 sets
        // each of them to 30 seconds.
        val timeout = seconds.toLong()
        clientBuilder.x = E8.b_2.b(timeout, unit)
        clientBuilder.a(timeout, unit)
        clientBuilder.A = E8.b_2.b(timeout, unit)
        clientBuilder.z = E8.b_2.b(timeout, unit)
        // config.q() and config.p() each control whether one interceptor is added; when both are
        // true, DocumentDetectorInterceptor comes first because it is added first.
        val enabled = config.q()
        val interceptors = clientBuilder.c
        if (enabled) {
            interceptors.add(DocumentDetectorInterceptor(activity, detector))
        }
        if (config.p()) {
            interceptors.add(OptionalInterceptor())
        }
        // When proxySettings is present, activity must be non-null or the !! throws. The
        // properties set below are JVM-wide, so every later connection in the process sees them.
        if (proxySettings != null) {
            activity!!.applicationContext
            // Each property name and fixed value is decoded at runtime from StringDecoder.table;
            // only host and port come from proxySettings.
            val table = StringDecoder.table
            System.setProperty(StringDecoder.decode(-204890606449886L, table), StringDecoder.decode(-204967915861214L, table))
            System.setProperty(StringDecoder.decode(-205023750436062L, table), proxySettings.host)
            System.setProperty(StringDecoder.decode(-206187686573278L, table), proxySettings.port.toString())
            System.setProperty(StringDecoder.decode(-206200571475166L, table), StringDecoder.decode(-206264995984606L, table))
            System.setProperty(StringDecoder.decode(-206320830559454L, table), proxySettings.host)
            System.setProperty(StringDecoder.decode(-206389550036190L, table), proxySettings.port.toString())
            clientBuilder.f = true
            try {
                // InetSocketAddress with a host name resolves that name at construction. On the
                // main thread Android throws NetworkOnMainThreadException, which is logged here
                // and leaves the builder's proxy unchanged.
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(proxySettings.host, proxySettings.port))
                // clientBuilder.D is reset only when the new proxy differs from the one already
                // set.
                if (proxy != clientBuilder.m) {
                    clientBuilder.D = null
                }
                clientBuilder.m = proxy
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            }
        }
        // The base URL comes from the shared baseUrlIndex read at this moment; changing the index
        // later does not affect a client that is already built.
        val baseUrl = config.l(baseUrlIndex)
        val retrofitBuilder = k1_2(2)
        retrofitBuilder.e(baseUrl)
        val gson = com.google.gson.i_2()
        val converterFactory = H9.a_2(gson)
        (retrofitBuilder.d as ArrayList<Any?>).add(converterFactory)
        retrofitBuilder.b = D8.K_2(clientBuilder)
        // The cast throws ClassCastException if serviceClass produces something other than a
        // DetectorApi.
        target = retrofitBuilder.f().c(serviceClass) as DetectorApi
    }

    /**
     * Generic constructor for roles that need only a kind and an object, such as the kind 8 and
     * kind 13 paths.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Needs target to be an R6.k_2 filled by the KML constructor, or it throws
     * UnsupportedOperationException. It merges styles, creates a map object for every placemark,
     * starts each queued URL task at most once per flag, and may clear the image cache.
     */
    fun loadRenderer() {
        val renderer = target as P6.b_2?
        if (renderer !is R6.k_2) {
            throw UnsupportedOperationException(
                "Stored renderer is not a KmlRenderer"
            )
        }
        val kmlRenderer: R6.k_2 = renderer
        // Setting j before the loop is what makes the loop create map objects rather than store
        // null for every placemark.
        kmlRenderer.j = true
        kmlRenderer.u = kmlRenderer.l

        // Combine the styles and add to the renderer
        val allStyles = kmlRenderer.c
        // c receives the document styles, then P6.b_2.e merges the style maps from d into the same
        // map, so placemark lookups below see both.
        allStyles.putAll(kmlRenderer.b)
        P6.b_2.e(kmlRenderer.d, allStyles)
        kmlRenderer.o(kmlRenderer.f, kmlRenderer.u)
        kmlRenderer.l(kmlRenderer.u, true)

        // Replace the stored map object of every placemark
        val features = kmlRenderer.a
        // Only values are replaced for existing keys while the key set is iterated; in a HashMap
        // that is not a structural change, so no ConcurrentModificationException occurs.
        for (kmlPlacemark in features.keys as Set<R6.g_2>) {
            var mapObject: Any? = null
            if (kmlRenderer.j) {
                if (features.containsKey(kmlPlacemark)) {
                    // The placemark's previous value is passed to kmlRenderer.i before it is
                    // overwritten below.
                    kmlRenderer.i(features.get(kmlPlacemark))
                }
                val placemarkGeometryObject = kmlPlacemark.c
                if (placemarkGeometryObject != null) {
                    if (kmlPlacemark is R6.g_2) {
                        // A placemark is visible unless it has a "visibility" property that parses
                        // to 0: "0" hides it, "1" shows it, and a non-numeric value throws
                        // NumberFormatException.
                        val visible = !kmlPlacemark.b.containsKey("visibility") ||
                            Integer.parseInt(kmlPlacemark.a("visibility")) != 0
                        val styleUrl = kmlPlacemark.a
                        val styles = kmlRenderer.c
                        // If the styleUrl has no entry, the null-key default style added by
                        // parseKml is used instead.
                        val globalStyles = styles.get(null) as R6.l_2?
                        val style = if (styles.get(styleUrl) != null) styles.get(styleUrl) as R6.l_2? else globalStyles
                        mapObject = kmlRenderer.b(kmlPlacemark, kmlPlacemark.c, style, kmlPlacemark.e, visible)
                    } else {
                        mapObject = kmlRenderer.a(kmlPlacemark, placemarkGeometryObject)
                    }
                }
            }
            // Placemarks without geometry are stored with a null map object.
            features.put(kmlPlacemark, mapObject)
        }
        // The t flag makes the queued URLs in r start only once; each gets an R6.j_2 task in mode
        // 0 and leaves the queue through the iterator, which avoids a
        // ConcurrentModificationException.
        if (!kmlRenderer.t) {
            kmlRenderer.t = true
            val it = kmlRenderer.r.iterator()
            while (it.hasNext()) {
                val urlString = it.next() as String
                R6.j_2(kmlRenderer, urlString, 0).execute()
                it.remove()
            }
        }
        // Same pattern for the URLs in g with mode 1, guarded by the s flag.
        if (!kmlRenderer.s) {
            kmlRenderer.s = true
            val it = kmlRenderer.g.iterator()
            while (it.hasNext()) {
                val urlString = it.next() as String
                R6.j_2(kmlRenderer, urlString, 1).execute()
                it.remove()
            }
        }
        // Clears the images HashMap
        if (kmlRenderer.i == 0) {
            // The cache is cleared only when i is 0, and only when it exists and holds images.
            val groundOverlayImagesCache: A.e_2? = kmlRenderer.h
            if (groundOverlayImagesCache != null) {
                val images = groundOverlayImagesCache.d as HashMap<*, *>
                if (!images.isEmpty()) {
                    images.clear()
                }
            }
        }
    }

    /**
     * When the view is in edit mode or is a text editor, it requests focus and is used itself.
     * Otherwise the view that currently has focus in its root is used, falling back to the root's
     * android.R.id.content view. The follow-up action is posted, and only when that view's window
     * has focus.
     */
    fun focusView() {
        val view = target as View? ?: return
        var v: View? = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        if (v == null) {
            v = view.rootView.findViewById(android.R.id.content)
        }
        if (v != null && v.hasWindowFocus()) {
            // Posting runs A6.J_2 on the view's message queue after the current work, rather than
            // inside this call.
            v.post(A6.J_2(v, 19))
        }
    }

    /**
     * Does nothing when target is null; flags 0 ask for the keyboard to be hidden with no extra
     * conditions.
     */
    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            val imm: InputMethodManager =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Reed-Solomon error correction of the received codewords, in place
    @Throws(d7.b_2::class)
    fun decode(received: IntArray, twoS: Int) {
        // received is corrected in place. coefficients is a copy without leading zeros and is used
        // only for the syndrome evaluation.
        var coefficients = received
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // Leading zeros are stripped: [0,0,5,7] becomes [5,7], and an all-zero array becomes [0],
        // so index 0 always holds the leading coefficient.
        if (length > 1 && received[0] == 0) {
            // Leading term(s) are zero; ignore them
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                coefficients = IntArray(newLength)
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength)
            }
        }
        // Syndromes: the received polynomial evaluated at each generator power
        val syndromeCoefficients = IntArray(twoS)
        var i = 0
        var noError = true
        var galoisField: d7.a_2
        while (true) {
            // galoisField is read again from target on each pass; target must be a d7.a_2 for this
            // role.
            galoisField = target as d7.a_2
            if (i >= twoS) {
                break
            }
            // The i-th evaluation point is read from the field's table a at offset g + i.
            val point = galoisField.a[galoisField.g + i]
            var evalResult: Int
            // At point 0 only the constant term, the last coefficient, remains. At point 1 the
            // value is the XOR of all coefficients, because addition in this field is XOR.
            if (point == 0) {
                evalResult = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                evalResult = 0
                for (coefficient in coefficients) {
                    d7.a_2.h
                    evalResult = evalResult xor coefficient
                }
            } else {
                // Horner form: for [c0,c1,c2] the loop yields b(p, b(p, c0) ^ c1) ^ c2.
                evalResult = coefficients[0]
                for (j in 1 until coefficients.size) {
                    evalResult = galoisField.b(point, evalResult) xor coefficients[j]
                }
            }
            // Syndromes are stored in reverse, highest index first, matching the
            // leading-coefficient-first layout of the polynomials built from them.
            syndromeCoefficients[twoS - 1 - i] = evalResult
            if (evalResult != 0) {
                noError = false
            }
            i++
        }
        // All syndromes being zero means no error was detected, and received is left untouched.
        if (noError) {
            return
        }
        var divisor = X4.f_2(galoisField, syndromeCoefficients)
        if (twoS < 0) {
            throw IllegalArgumentException()
        }
        // Coefficients [1,0,...,0] of length twoS + 1 give the monomial x^twoS, the first operand
        // of the Euclidean loop.
        val monomialCoefficients = IntArray(twoS + 1)
        monomialCoefficients[0] = 1
        var remainder = X4.f_2(galoisField, monomialCoefficients)
        // The swap leaves remainder with the smaller degree, and the loop's first swap turns it
        // into the divisor.
        if (remainder.r() >= divisor.r()) {
            val swap = remainder
            remainder = divisor
            divisor = swap
        }
        val zero = galoisField.c
        var t = galoisField.d
        var tLast = zero
        // Extended Euclidean algorithm
        while (true) {
            val previous = remainder
            remainder = divisor
            divisor = previous
            // The loop stops once the degree drops below twoS / 2; for example with twoS = 10 it
            // stops at degree 4 or lower.
            if (divisor.r() < twoS / 2) {
                break
            }
            // A zero polynomial here means the syndromes cannot be reduced further, and d7.b_2
            // signals an uncorrectable block.
            if (divisor.C()) {
                throw d7.b_2("r_{i-1} was zero")
            }
            val dltInverse = galoisField.a(divisor.q(divisor.r()))
            var quotient = zero
            var step: X4.f_2
            // Polynomial long division: each round cancels the leading term of remainder and adds
            // the matching monomial to quotient.
            while (remainder.r() >= divisor.r() && !remainder.C()) {
                val degreeDiff = remainder.r() - divisor.r()
                val scale = galoisField.b(remainder.q(remainder.r()), dltInverse)
                if (degreeDiff < 0) {
                    throw IllegalArgumentException()
                }
                val monomial: X4.f_2
                if (scale == 0) {
                    monomial = zero
                } else {
                    val monomialTerms = IntArray(degreeDiff + 1)
                    monomialTerms[0] = scale
                    monomial = X4.f_2(galoisField, monomialTerms)
                }
                quotient = quotient.d(monomial)
                if (degreeDiff < 0) {
                    throw IllegalArgumentException()
                }
                val divisorField = divisor.b as d7.a_2
                if (scale == 0) {
                    step = divisorField.c
                } else {
                    val divisorCoefficients = divisor.c as IntArray
                    val size = divisorCoefficients.size
                    // The extra degreeDiff trailing zeros multiply the scaled divisor by
                    // x^degreeDiff, because index 0 holds the highest power.
                    val product = IntArray(degreeDiff + size)
                    for (k in 0 until size) {
                        product[k] = divisorField.b(divisorCoefficients[k], scale)
                    }
                    step = X4.f_2(divisorField, product)
                }
                remainder = remainder.d(step)
            }
            val tField = t.b as d7.a_2
            val quotientField = quotient.b as d7.a_2
            // Both polynomials must share one field object, or the coefficient arithmetic would
            // mix two fields.
            if (!quotientField.equals(tField)) {
                throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
            }
            val product: X4.f_2
            if (!quotient.C() && !t.C()) {
                val quotientCoefficients = quotient.c as IntArray
                val quotientSize = quotientCoefficients.size
                val tCoefficients = t.c as IntArray
                val tSize = tCoefficients.size
                // Schoolbook product of quotient and t: term k + m accumulates by XOR, so with
                // sizes 2 and 3 the result has 4 terms.
                val productTerms = IntArray(quotientSize + tSize - 1)
                for (k in 0 until quotientSize) {
                    val coefficient = quotientCoefficients[k]
                    for (m in 0 until tSize) {
                        productTerms[k + m] = productTerms[k + m] xor quotientField.b(coefficient, tCoefficients[m])
                    }
                }
                product = X4.f_2(quotientField, productTerms)
            } else {
                product = quotientField.c
            }
            val next = product.d(tLast)
            // Each division must lower the degree; otherwise the input breaks the algorithm's
            // precondition.
            if (remainder.r() >= divisor.r()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            tLast = t
            t = next
        }
        // t is scaled by the inverse of its constant term so sigma starts with 1; a zero constant
        // term cannot be scaled and means the block cannot be corrected.
        val sigmaTildeAtZero = t.q(0)
        if (sigmaTildeAtZero == 0) {
            throw d7.b_2("sigmaTilde(0) was zero")
        }
        val inverse = galoisField.a(sigmaTildeAtZero)
        val sigmaOmega = arrayOf(t.F(inverse), divisor.F(inverse))
        val sigma = sigmaOmega[0]
        val omega = sigmaOmega[1]
        // Error locations are the inverses of the roots of sigma
        val numErrors = sigma.r()
        val errorLocations: IntArray
        // With degree 1 the single location is taken straight from sigma's degree-1 coefficient,
        // with no search.
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.q(1))
        } else {
            errorLocations = IntArray(numErrors)
            var found = 0
            var candidate = 1
            // Exhaustive root search over the field elements 1 to e - 1, stopping early once
            // numErrors roots are found.
            while (candidate < galoisField.e && found < numErrors) {
                if (sigma.k(candidate) == 0) {
                    errorLocations[found] = galoisField.a(candidate)
                    found++
                }
                candidate++
            }
            // Fewer roots than sigma's degree means more errors than the code can locate.
            if (found != numErrors) {
                throw d7.b_2("Error locator degree does not match number of roots")
            }
        }
        // Forney's formula for the error magnitudes
        val count = errorLocations.size
        val errorMagnitudes = IntArray(count)
        for (k in 0 until count) {
            val xiInverse = galoisField.a(errorLocations[k])
            var denominator = 1
            for (m in 0 until count) {
                if (k != m) {
                    val term = galoisField.b(errorLocations[m], xiInverse)
                    // This expression equals term XOR 1, that is 1 + term in the field: term 6
                    // gives 7 and term 7 gives 6.
                    denominator = galoisField.b(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            val magnitude = galoisField.b(omega.k(xiInverse), galoisField.a(denominator))
            errorMagnitudes[k] = magnitude
            // When g is non-zero, each magnitude is multiplied once more by xiInverse.
            if (galoisField.g != 0) {
                errorMagnitudes[k] = galoisField.b(magnitude, xiInverse)
            }
        }
        for (k in errorLocations.indices) {
            val last = received.size - 1
            val location = errorLocations[k]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The position counts back from the last element by the table value for location: with
            // 10 elements and a value of 3, index 6 is corrected.
            val position = last - galoisField.b[location]
            // A negative position points before the start of received, so the block is rejected
            // instead of being partly changed.
            if (position < 0) {
                throw d7.b_2("Bad error location")
            }
            // XOR applies the correction, since subtraction and addition coincide in this field.
            received[position] = received[position] xor errorMagnitudes[k]
        }
    }

    /**
     * The new callback is stored first; then every queued M4.j_2 gets b() and the queue is
     * emptied, so none of them runs twice. Finally b is reset to null.
     */
    fun clearCallbacks(callback: M4.c_2?) {
        val taskCompletionSource = target as M4.a_2
        taskCompletionSource.a = callback
        val it = (taskCompletionSource.c as LinkedList<*>).iterator()
        while (it.hasNext()) {
            (it.next() as M4.j_2).b()
        }
        (taskCompletionSource.c as LinkedList<*>).clear()
        taskCompletionSource.b = null
    }

    /**
     * Runs while holding the breadcrumb source's monitor, so concurrent crashes are handled one at
     * a time. It submits an a6.l_2 task and blocks in C_2.a until that task completes. A timeout
     * or any other exception is only logged and never propagates to the crashing thread.
     */
    fun handleUncaughtException(
        settingsDataProvider: C3.c_2,
        thread: Thread,
        ex: Throwable
    ) {
        val breadcrumbSource = target as a6.p_2
        synchronized(breadcrumbSource) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val timestamp = System.currentTimeMillis()
            val future = breadcrumbSource.e.P(
                a6.l_2(
                    breadcrumbSource,
                    timestamp,
                    ex,
                    thread,
                    settingsDataProvider
                )
            )
            try {
                C_2.a(future)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Hands out job ids. The lock is on the class, so all instances take turns. The stored counter
     * is read and advanced inside a bracket opened by c() and closed by f() in finally. Examples
     * with a maximum of 10: stored 5 returns 5 and stores 6; stored 11 stores 12, then resets the
     * counter to 1 and returns 0; no stored value returns 0 and stores 1.
     */
    fun nextJobSchedulerId(maxJobSchedulerIdMigrationId: Int): Int {
        var nextId = 0
        synchronized(CallbackAdapter::class.java) {
            val workDatabase = target as WorkDatabase
            workDatabase.c()
            var currentId = 0
            try {
                // getting the next system id
                val storedId = workDatabase.j().u("next_job_scheduler_id")
                nextId = 0
                currentId = storedId?.toInt() ?: 0
                // At Int.MAX_VALUE the counter wraps to 0 instead of overflowing into negative
                // numbers.
                val updatedId = if (currentId == Int.MAX_VALUE) 0 else currentId + 1
                workDatabase.j().A(k1.c_2("next_job_scheduler_id", updatedId))
                workDatabase.h()
            } finally {
                workDatabase.f()
            }
            // A current id outside 0 to maxJobSchedulerIdMigrationId is not returned; the counter
            // is reset to 1 and nextId stays 0.
            if (currentId >= 0 && currentId <= maxJobSchedulerIdMigrationId) {
                nextId = currentId
            } else {
                (target as WorkDatabase).j().A(k1.c_2("next_job_scheduler_id", 1))
            }
        }
        return nextId
    }

    /**
     * Intentionally empty for this role.
     */
    override fun a(bundle: Bundle?) {
    }

    /**
     * Passes input to the wrapped target's apply_2 and wraps the result with B.f_2.e.
     */
    override fun apply(input: Any?): O5.b_2 {
        return B.f_2.e((target as o.a_2).apply_2(input))
    }

    /**
     * Holding client.i, the first non-null hint is stored and later ones are merged into it, while
     * a null hint changes nothing. f is then set to C4.b_2.e and E4.n_2.g reacts to the new state
     * before the lock is released.
     */
    override fun b(connectionHint: Bundle?) {
        val client = target as E4.n_2
        client.i.lock()
        try {
            val hint = client.e
            if (hint == null) {
                client.e = connectionHint
            } else if (connectionHint != null) {
                hint.putAll(connectionHint)
            }
            client.f = C4.b_2.e
            E4.n_2.g(client)
        } finally {
            client.i.unlock()
        }
    }

    override fun c(i: Int) {
    }

    /**
     * Releases the provider client acquired in the uri constructor; a null client, when no
     * provider was found, is skipped.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    /**
     * Moves the pager back one page, only when pager.r is true: a current item of 3 requests page
     * 2, and item 0 passes -1 as is. Always reports the command as handled.
     */
    override fun d(v: View): Boolean {
        val item = (v as ViewPager2).currentItem - 1
        val pager = (target as a1.k_2).d
        if (pager.r) {
            pager.b(item)
        }
        return true
    }

    /**
     * A successful response completes the future with its body b; any other response completes it
     * exceptionally with an F9.q_2 built from the response.
     */
    override fun e(call: F9.e_2?, response: S_2) {
        if (response.a.i()) {
            F9.i_2.t(target as CompletableFuture<Any?>, response.b)
        } else {
            F9.i_2.s(target as CompletableFuture<Any?>, F9.q_2(response))
        }
    }

    /**
     * Stores the result and lets E4.n_2.g act on it while holding the client's lock.
     */
    override fun f(result: C4.b_2?) {
        val client = target as E4.n_2
        client.i.lock()
        try {
            client.f = result
            E4.n_2.g(client)
        } finally {
            client.i.unlock()
        }
    }

    override fun g(i: Int) {
    }

    /**
     * Calls l() on every helper in client.f, then replaces client.m.p with an immutable empty set.
     */
    override fun h() {
        val client = target as B_2
        for (layoutHelper in client.f.values as Collection<D4.c_2>) {
            layoutHelper.l()
        }
        client.m.p = Collections.emptySet()
    }

    /**
     * Forwards status, throwable and response to target.v with true as the first argument; s and
     * headers are not used.
     */
    override fun i(s: String?, status: Int, throwable: Throwable?, response: ByteArray?, headers: Map<*, *>?) {
        (target as x1_2).v(true, status, throwable, response)
    }

    /**
     * The new w_2 is created and started with h() while holding client.a, and signalAll wakes
     * threads waiting on client.b. Condition.signalAll requires holding the owning lock, which is
     * why it is called inside the try.
     */
    override fun j() {
        val client = target as B_2
        client.a.lock()
        try {
            client.k = w_2(client, client.h, client.i, client.d, client.j, client.a, client.c)
            client.k.h()
            client.b.signalAll()
        } finally {
            client.a.unlock()
        }
    }

    /**
     * Queries with the fixed selection "query = ?" and no sort order. It returns null when no
     * provider client exists or when the provider process fails with a RemoteException.
     */
    override fun k(
        uri: Uri,
        projection: Array<String?>?,
        selectionArgs: Array<String?>?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, cancellationSignal)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Replaces target with the handler, switching this instance into the breadcrumb role that q
     * reads.
     */
    override fun l(handler: a6.q_2?) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Always returns true, whatever the state.
     */
    override fun m(): Boolean {
        return true
    }

    override fun n(i: Int) {
    }

    override fun o(result: C4.b_2?, ctx: D4.e_2?, gms: Boolean) {
    }

    /**
     * For kind 13 it sends transaction code 2 with flag 1, a one-way call that does not wait for a
     * reply. The parcel is recycled in every case and a RemoteException is ignored. Any other kind
     * cancels through the task held in target.
     */
    override fun onCanceled() {
        when (kind) {
            13 -> {
                val connection = target as F4.n_2
                try {
                    val proxy: P4.a_2 = connection as F4.T_2
                    val parcel = proxy.F()
                    try {
                        proxy.b.transact(2, parcel, null, 1)
                    } finally {
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                }
            }

            else -> (target as h5.j_2<*>).a.o()
        }
    }

    /**
     * Holding the client's lock: if h is not yet set and g is a non-null result whose f() is true,
     * it sets h, passes cause to c.e and returns, and finally still unlocks. Every other call
     * clears h and hands cause and gms to E4.n_2.f, so a qualifying g is consumed at most once
     * until h is cleared.
     */
    override fun p(cause: Int, gms: Boolean) {
        val client = target as E4.n_2
        val lock = client.i
        lock.lock()
        try {
            if (!client.h) {
                val result = client.g
                if (result != null && result.f()) {
                    client.h = true
                    client.c.e(cause)
                    return
                }
            }
            client.h = false
            E4.n_2.f(client, cause, gms)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Ignored while no handler has been registered through l(). Otherwise the event becomes "$A$:"
     * followed by its JSON and is queued on analyticsCore.e together with the time since the start
     * timestamp d.
     */
    override fun q(
        name: String?,
        bundle: Bundle?
    ) {
        val breadcrumbSource = target as a6.q_2?
        if (breadcrumbSource != null) {
            try {
                val breadcrumb = "\$A\$:" + buildEventJson(name, bundle)
                val correctedTimestampProvider = breadcrumbSource.a
                // For example, with d at 1000 and the current time at 4500, the breadcrumb is
                // recorded at 3500 ms.
                val timeSinceStart = System.currentTimeMillis() - correctedTimestampProvider.d
                val analyticsCore = correctedTimestampProvider.g
                analyticsCore.e.O(a6.n_2(analyticsCore, timeSinceStart, breadcrumb))
            } catch (e: JSONException) {
                // Only a JSONException is caught here; a null bundle still throws from
                // buildEventJson.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * A transport failure completes the future exceptionally with the throwable.
     */
    override fun s(call: F9.e_2?, throwable: Throwable?) {
        F9.i_2.u(target as CompletableFuture<Any?>, throwable)
    }

    /**
     * Kind 8 sends the request from target with transaction code 1 and flag 1, so the call returns
     * without waiting, and then completes taskSource with null right away. Every other kind sends
     * the settings request in target together with a listener that completes taskSource when the
     * reply arrives.
     */
    override fun u(x: Any?, y: Any?) {
        when (kind) {
            8 -> {
                val client: F4.f_2 = x as H4.d_2
                val taskSource = y as h5.j_2<Any?>
                val proxy: P4.a_2 = client.u() as H4.a_2
                val parcel = Parcel.obtain()
                // The interface token comes first, so the receiving side can check the interface
                // before reading the payload.
                parcel.writeInterfaceToken(proxy.c)
                P4.c_2.a
                // A leading int marks the request as absent (0) or present (1), so the reader
                // knows whether a request follows.
                val request = target as r_2?
                if (request == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    request.writeToParcel(parcel, 0)
                }
                try {
                    proxy.b.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                taskSource.b(null)
            }

            else -> {
                val client: F4.f_2 = x as S4.n_2
                val taskSource = y as h5.j_2<Any?>
                // The listener wraps taskSource through C6.c_2, and that is how this call's task
                // gets completed.
                val resultCallback = C6.c_2(taskSource, 20)
                val request = target as W4.e_2?
                F_2.a("locationSettingsRequest can't be null nor empty.", request != null)
                val listener = S4.m_2(resultCallback)
                val proxy: P4.a_2 = client.u() as S4.e_2
                val parcel = proxy.F()
                // Request, listener and a null string are written in this order, and then the
                // parcel is sent with code 63.
                S4.w_2.b(parcel, request)
                S4.w_2.c(parcel, listener)
                parcel.writeString(null)
                proxy.D(parcel, 63)
            }
        }
    }
}
