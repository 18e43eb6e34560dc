// Stand-in for an obfuscated Getui SDK type, com.igexin.b.a.d.a.a (the SDK is served by no
// registry), needed by the app-side copy com/igexin/b/a/b/c.java: a cache of values by name, type
// and label.
package com.igexin.b.a.d.a;

public interface a<K, T, L, V> {

    /**
     * @return the value kept for the key, or null
     */
    V a(K name, T type, L label);
}
