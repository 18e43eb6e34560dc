// Stand-in for an obfuscated Getui SDK type, com.igexin.b.a.d.a.f (the SDK is served by no
// registry), needed by the app-side copy com/igexin/b/a/b/c.java: a task's transmit callback.
package com.igexin.b.a.d.a;

public interface f {
}
