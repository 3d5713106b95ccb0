package app.fingerprint

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.datastore.DataStoreDelegate
import app.device.PackageEntry
import app.device.PackageManagerHolder
import app.maps.stub.MapInstance
import util.PermissionUtils
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection

/**
 * kind selects the task: 0 builds package records, 1 reads signing certificates, 2 sends a
 * request, and any other value resolves a DataStore file path. arg and extra are cast to fit the
 * kind, so a mismatched pair throws ClassCastException.
 */
internal class TaskLambda(
    private val kind: Int,
    private val arg: Any?,
    private val extra: Any?
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val entries = arg as List<PackageEntry>
                // Gives one PackageRecord per entry, in input order. extra must be a
                // SensorPipeline.
                return entries.map { entry ->
                    (extra as SensorPipeline).run {
                        val pkg = entry.packageName
                        val logger = this.logger
                        // The signer lookup is a kind 1 task on the same PackageManagerHolder and
                        // package name.
                        val fp = PermissionUtils.certLookup(TaskLambda(1, logger, pkg),
                            CertificateInfo(emptyList(), emptyList()))
                        // A package that can't be looked up gives null, so its record has no
                        // InstallTime and the rest of the list still builds.
                        val install = kotlin.runCatching {
                            logger.packageManager!!.getPackageInfo(pkg,
                                PackageManager.GET_META_DATA
                            )
                        }.getOrNull()
                        PackageRecord(pkg, fp, install?.let { InstallTime(it.firstInstallTime) })
                    }
                }
            }
            1 -> {
                val certs: List<X509Certificate> = ((arg as PackageManagerHolder).run {
                    val pm = packageManager!!
                    val target = extra as String
                    // Below API 28 (P) only the deprecated signatures field exists. From 28 on,
                    // signingInfo supplies the content signers.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        @Suppress("DEPRECATION")
                        pm.getPackageInfo(target, PackageManager.GET_SIGNATURES)
                            .signatures!!.mapNotNull {
                                val instream = ByteArrayInputStream(it.toByteArray())
                                val factory = CertificateFactory.getInstance(CertTypeProvider.certType())
                                factory.generateCertificate(instream) as X509Certificate
                            }
                    } else {
                        // signingInfo can be null. certs then falls back to an empty list and both
                        // lists in the result are empty.
                        pm.getPackageInfo(target, PackageManager.GET_SIGNING_CERTIFICATES)
                            .signingInfo?.apkContentsSigners?.mapNotNull {
                                val instream = ByteArrayInputStream(it.toByteArray())
                                val factory = CertificateFactory.getInstance(CertTypeProvider.certType())
                                factory.generateCertificate(instream) as X509Certificate
                            }
                    }
                }) ?: emptyList()
                // The two lists run in parallel: index i of each describes the same certificate.
                return CertificateInfo(
                    certs.map { it.issuerDN.name },
                    certs.map { it.sigAlgName },
                )
            }
            2 -> {
                val client = arg as MapInstance
                return client.run {
                    val src = extra as SourceInfo
                    val hdrJ = JSONObject(src.headers)
                    cache.packName
                    hdrJ.toString()
                    val prettyHdrs = hdrJ.toString(2)
                    // The compact JSON of the headers is the request body.
                    val payload = hdrJ.toString().toByteArray()
                    // With no cipher, or when it returns null, the unprocessed bytes are sent.
                    val processedPayload = cipher?.let {
                        it.decrypt(payload) ?: payload
                    } ?: payload
                    val conn = URL(src.sourceName).openConnection() as HttpsURLConnection
                    conn.url?.toString()
                    src.parameters.forEach { (k, v) ->
                        conn.setRequestProperty(k, src.parameters[k])
                    }
                    // Only INSTANCE_ALT writes a body. Any store other than these two sets no
                    // method, which leaves HttpURLConnection's default of GET.
                    when (src.store) {
                        LayoutBehavior.INSTANCE_DEFAULT -> {
                            conn.requestMethod = DefaultMethod.method()
                        }
                        LayoutBehavior.INSTANCE_ALT -> {
                            conn.requestMethod = PostMethod.method()
                            conn.doOutput = true
                            DataOutputStream(conn.outputStream).apply {
                                write(processedPayload)
                                flush()
                            }
                        }
                        else -> {}
                    }
                    // Reading responseCode sends the request. For any status other than 200 the
                    // error stream is read, or the input stream when there is none.
                    val code = conn.responseCode
                    val stream = if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                        conn.errorStream ?: conn.inputStream
                    } else {
                        DataInputStream(conn.inputStream)
                    }
                    // The whole body is read and the stream is then closed.
                    val responseRaw = stream.use { it.readBytes() }
                    val responseStr = responseRaw.toString(Charsets.UTF_8)
                    // A failed request keeps its raw body when the cipher yields nothing
                    val finalPayload = cipher?.let { c ->
                        val encrypted = c.encrypt(responseRaw)
                        if (encrypted.isEmpty() && conn.responseCode != HttpURLConnection.HTTP_OK) {
                            BytePayload(responseRaw)
                        } else {
                            BytePayload(encrypted)
                        }
                    } ?: BytePayload(responseRaw)
                    finalPayload
                }
            }
            else -> {
                val storeContainer = extra as DataStoreDelegate
                val context = arg as Context
                val name = storeContainer.name
                // DataStore keeps preferences at filesDir/datastore/<name>.preferences_pb. For
                // example, name "settings" gives files/datastore/settings.preferences_pb. Only the
                // path is built here.
                val wtw = "${name}.preferences_pb"
                val fl = File(context.applicationContext.filesDir, "datastore/$wtw")
                return fl
            }
        }
    }
}
