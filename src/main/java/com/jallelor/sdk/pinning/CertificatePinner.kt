package com.jallelor.sdk.pinning

import D8.l_2
import D8.m_2

object CertificatePinner {

    /**
     * Builds a pinner for the hostname of [certificatePin], adding each of its certificate
     * hashes as a "sha256/" pin.
     *
     * @param certificatePin the hostname and certificate hashes to pin
     * @return the built pinner
     */
    @JvmStatic
    fun buildPinner(certificatePin: CertificatePin): m_2 {
        val builder = l_2()
        val iterator = certificatePin.certs.iterator()
        while (iterator.hasNext()) {
            // Each entry of certs is put after the "sha256/" prefix as it stands, so it must
            // already be the encoded hash. An empty certs set adds no pins.
            val pin = "sha256/${iterator.next()}"
            builder.a(certificatePin.hostname, pin)
        }
        // The pins collected in builder.a are passed as a set, so a hostname and hash pair added
        // twice counts once.
        return m_2(builder.a.toSet(), null)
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
