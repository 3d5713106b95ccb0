/*
 * Groups CA certificates by subject name at construction, then finds a certificate's issuer by
 * looking up its issuer name and checking its signature against each candidate's public key.
 */
package cert.chain

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class CertIssuerIndex(vararg caCerts: X509Certificate) : IssuerLookup {
    private val certsByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> = LinkedHashMap()

    init {
        for (cert in caCerts) {
            val issuer = cert.subjectX500Principal
            var certs = certsByIssuer[issuer]
            if (certs == null) {
                certs = LinkedHashSet()
                certsByIssuer[issuer] = certs
            }
            certs.add(cert)
        }
    }

    override fun findIssuerCertificate(cert: X509Certificate): X509Certificate? {
        val caCerts = certsByIssuer[cert.issuerX500Principal] ?: return null
        // Candidates that share a subject name are tried in insertion order; the first whose key
        // verifies the signature is returned, and null means none of them did.
        for (caCert in caCerts) {
            try {
                cert.verify(caCert.publicKey)
                return caCert

            } catch (ignore: Exception) {
                // Not signed by this CA; try the next one.
            }
        }
        return null
    }

    override fun equals(other: Any?): Boolean {
        // Two indexes are equal when their name-to-certificate groupings hold equal sets.
        return other === this || other is CertIssuerIndex && other.certsByIssuer == certsByIssuer
    }

    override fun hashCode(): Int {
        return certsByIssuer.hashCode()
    }
}
