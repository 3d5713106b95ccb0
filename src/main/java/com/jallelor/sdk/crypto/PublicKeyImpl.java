/*
 * Wraps a java.security.PublicKey and exposes it as DER bytes and as PEM text. getPem builds its
 * output from getDer, which returns the key's getEncoded bytes. Both methods also update two
 * static int counters.
 */
package com.jallelor.sdk.crypto;

import androidx.annotation.Keep;

import com.jallelor.sdk.utils.Base64Util;

@Keep
public class PublicKeyImpl implements PublicKey {
    private static int importState = 1;
    private static int staticState = 0;
    private final java.security.PublicKey key;

    public PublicKeyImpl(java.security.PublicKey key) {
        this.key = key;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    public byte[] getDer() {
        int i = staticState;
        importState = ((i ^ 47) + ((i & 47) << 1)) % 128;
        // For standard public keys, getEncoded returns X.509 SubjectPublicKeyInfo DER. It returns
        // null if the key has no encoding.
        byte[] encoded = this.key.getEncoded();
        int i2 = staticState;
        int i3 = i2 & 91;
        int i4 = -(-((i2 ^ 91) | i3));
        importState = ((i3 & i4) + (i4 | i3)) % 128;
        return encoded;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    public String getPem() {
        // The Base64 form of the DER bytes goes between the header and footer lines, with one
        // newline on each side. No 64-column line wrapping is added here.
        String pem = new StringBuilder("-----BEGIN PUBLIC KEY-----\n").append(Base64Util.encode(getDer()))
                .append("\n-----END PUBLIC KEY-----").toString();
        int i = staticState;
        int i2 = i | 97;
        int i3 = i2 << 1;
        int i4 = -(~(i & 97) & i2);
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        importState = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
        return pem;
    }
}
