// Stand-in for an obfuscated Getui SDK type, com.igexin.b.b.a (the SDK is served by no registry),
// needed by the app-side copy com/igexin/b/a/b/c.java: derives a key from another (its MD5 digest).
package com.igexin.b.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class a {

    private a() {
    }

    public static byte[] a(byte[] key) {
        try {
            return MessageDigest.getInstance("MD5").digest(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
