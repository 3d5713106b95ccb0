/*
 * Declares two byte-array transforms, encrypt and decrypt, each returning new bytes.
 */
package app.fingerprint;

public interface ByteCipher {

    byte[] encrypt(byte[] bytes);

    byte[] decrypt(byte[] bytes);

}
