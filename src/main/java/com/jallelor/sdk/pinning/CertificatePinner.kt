package com.jallelor.sdk.pinning

import okhttp3.CertificatePinner as OkHttpCertificatePinner

object CertificatePinner {

    /**
     * Builds a pinner for the hostname of [certificatePin], adding each of its certificate
     * hashes as a "sha256/" pin.
     *
     * @param certificatePin the hostname and certificate hashes to pin
     * @return the built pinner
     */
    @JvmStatic
    fun buildPinner(certificatePin: CertificatePin): OkHttpCertificatePinner {
        val builder = OkHttpCertificatePinner.Builder()
        val iterator = certificatePin.certs.iterator()
        while (iterator.hasNext()) {
            // Each entry of certs is put after the "sha256/" prefix as it stands, so it must
            // already be the encoded hash. An empty certs set adds no pins.
            val pin = "sha256/${iterator.next()}"
            builder.add(certificatePin.hostname, pin)
        }
        // build() passes the collected pins as a set, so a hostname and hash pair added twice
        // counts once.
        return builder.build()
    }

    class CertificatePin(val hostname: String, val certs: Set<String>) {

        override fun toString(): String {
            return "CertificatePin(hostname=$hostname, certs=$certs)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CertificatePin) {
                return false
            }
            if (hostname != other.hostname) {
                return false
            }
            if (certs != other.certs) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal pins always hash alike.
            return hostname.hashCode() * 31 + certs.hashCode()
        }
    }
}
