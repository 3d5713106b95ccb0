/*
 * Describes the TLS settings of a connection: whether TLS is used, optional arrays of cipher-suite
 * and TLS-version names, and a TLS-extensions flag, where a null array means every enabled one is
 * accepted. isCompatible matches a socket's enabled protocols and suites against those arrays.
 * equals, hashCode and toString look at the arrays and the flag only when tls is true. The
 * companion fills MODERN_TLS and COMPATIBLE_TLS from calls on t_2 instances and also offers
 * CLEARTEXT, which has no TLS.
 */
package app.tls

import D8.t_2
import javax.net.ssl.SSLSocket

/**
 * Configuração de TLS de uma conexão.
 */
class ConnectionSpec internal constructor(
    @JvmField val tls: Boolean,
    @JvmField val supportsTlsExtensions: Boolean,
    @JvmField val cipherSuites: Array<String>?,
    @JvmField val tlsVersions: Array<String>?
) {
    /**
     * Turns each stored Java name into a CipherSuite with forJavaName; a null array stays null
     * rather than becoming an empty list.
     */
    fun cipherSuites(): List<CipherSuite>? {
        val c = cipherSuites
        return if (c == null) null
        else c.map { CipherSuite.forJavaName(it) }.toList()
    }

    /**
     * Versions are mapped the same way through TlsVersion.forJavaName, and null is kept as null.
     */
    fun tlsVersions(): List<TlsVersion>? {
        val d = tlsVersions
        return if (d == null) null
        else d.map { TlsVersion.forJavaName(it) }.toList()
    }

    /**
     * Verifica se [socket] suporta pelo menos 1 conjunto de criptografia e versão
     * dessa especificação de conexão.
     */
    fun isCompatible(socket: SSLSocket): Boolean {
        // A cleartext spec is never compatible, whatever the socket offers.
        if (!tls) return false
        val d = tlsVersions
        // A null versions array skips this check; otherwise the spec's names, the socket's enabled
        // protocols and e8.a_2.b() go to E8.b_2.j, and a false result rejects the socket.
        if (d != null &&
            !E8.b_2.j(d, socket.enabledProtocols, e8.a_2.b())
        ) {
            return false
        }
        val c = cipherSuites
        // Suites go through the same check, with CipherSuite.ORDER_BY_NAME as the third argument.
        if (c != null &&
            !E8.b_2.j(c, socket.enabledCipherSuites, CipherSuite.ORDER_BY_NAME)
        ) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ConnectionSpec) return false
        if (other === this) return true

        val u = other
        if (u.tls != tls) return false
        // When tls is false the arrays and the flag are ignored, so any two cleartext specs
        // compare equal.
        if (tls) {
            // contentEquals compares the arrays element by element and treats two null arrays as
            // equal.
            if (!cipherSuites.contentEquals(u.cipherSuites)) return false
            if (!tlsVersions.contentEquals(u.tlsVersions)) return false
            if (supportsTlsExtensions != u.supportsTlsExtensions) return false
        }
        return true
    }

    override fun hashCode(): Int {
        // This matches equals: a non-TLS spec always hashes to 17, so the fields that equals
        // ignores cannot give equal objects different hashes.
        var result = 17
        if (tls) {
            result = 31 * result + (cipherSuites?.contentHashCode() ?: 0)
            result = 31 * result + (tlsVersions?.contentHashCode() ?: 0)
            // For example, a flag of true adds 0 and a flag of false adds 1 to 31 * result.
            result = 31 * result + if (supportsTlsExtensions) 0 else 1
        }
        return result
    }

    override fun toString(): String {
        if (!tls) return "ConnectionSpec()"
        return "ConnectionSpec(" +
                "cipherSuites=${cipherSuites()?.toString() ?: "[all enabled]"}, " +
                "tlsVersions=${tlsVersions()?.toString() ?: "[all enabled]"}, " +
                "supportsTlsExtensions=${supportsTlsExtensions})"
    }

    companion object {
        @JvmField
        val MODERN_TLS: ConnectionSpec

        @JvmField
        val COMPATIBLE_TLS: ConnectionSpec

        init {
            val restrictedCipherSuites = arrayOf(
                CipherSuite.r,
                CipherSuite.s,
                CipherSuite.t,
                CipherSuite.l,
                CipherSuite.n,
                CipherSuite.m,
                CipherSuite.o,
                CipherSuite.q,
                CipherSuite.p
            )
            // The first nine entries repeat restrictedCipherSuites, and seven more follow.
            val approvedCipherSuites = arrayOf(
                CipherSuite.r,
                CipherSuite.s,
                CipherSuite.t,
                CipherSuite.l,
                CipherSuite.n,
                CipherSuite.m,
                CipherSuite.o,
                CipherSuite.q,
                CipherSuite.p,
                CipherSuite.j,
                CipherSuite.k,
                CipherSuite.h,
                CipherSuite.i,
                CipherSuite.f,
                CipherSuite.g,
                CipherSuite.e
            )

            // A especificação restrita é montada, mas não é guardada.
            val restricted = t_2()
            restricted.b(*restrictedCipherSuites)
            restricted.e(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
            restricted.d()
            restricted.a()

            val modern = t_2()
            modern.b(*approvedCipherSuites)
            modern.e(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
            modern.d()
            MODERN_TLS = modern.a()

            val compatible = t_2()
            compatible.b(*approvedCipherSuites)
            // This differs from the modern spec only in the versions passed to e, where TLS_1_1
            // and TLS_1_0 follow TLS_1_3 and TLS_1_2.
            compatible.e(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            compatible.d()
            COMPATIBLE_TLS = compatible.a()
        }

        /**
         * Configuração sem encriptação.
         */
        @JvmField
        val CLEARTEXT = ConnectionSpec(false, false, null, null)
    }
}
