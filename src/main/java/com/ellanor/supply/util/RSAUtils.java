/*
 * Builds an RSA public key from a server's hex modulus and exponent, and encrypts strings with it
 * into hex. Both methods return null instead of throwing on any failure, so callers must check
 * both results.
 */
package com.ellanor.supply.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key (from /getpublickey.shtml: hex modulus and exponent).
 */
public class RSAUtils {

    /**
     * Builds the public key from hex modulus and exponent; null if they are missing or invalid.
     */
    public static RSAPublicKey getRSAPublidKey(String modulus, String exponent) {
        try {
            // Both parts are parsed as base 16. A null or non-hex string throws, which ends in the
            // null return.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes of text (RSA/ECB/PKCS1Padding) and returns the lowercase hex of the
     * cipher text; null if it fails (for instance no key).
     */
    public static String encryptString(RSAPublicKey publicKey, String text) {
        try {
            // PKCS#1 v1.5 padding takes 11 bytes, so the UTF-8 text can be at most the key length
            // minus 11 bytes, for example 117 bytes for a 1024-bit key. Longer text fails and
            // returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(data.length * 2);
            for (byte b : data) {
                // Each byte becomes two lowercase hex digits, high nibble first; the mask keeps
                // negative bytes right, so 0xA5 gives 'a' then '5'. The output is twice the cipher
                // length, for example 256 characters for a 1024-bit key.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
