package app.fingerprint

/** The signers of one package: index i of both lists describes the same certificate. */
internal data class CertificateInfo(val issuers: List<String>, val signatureAlgorithms: List<String>)

/** When a package was first installed, in milliseconds since the epoch. */
internal data class InstallTime(val firstInstallTime: Long)

/** One installed package as the fingerprint reports it (TaskLambda kind 0). */
internal data class PackageRecord(val packageName: String, val certificates: CertificateInfo, val installTime: InstallTime?)

/** The certificate type of a package's signatures. */
internal object CertTypeProvider {
    fun certType(): String = "X.509"
}
