// Stand-in for an obfuscated Getui SDK type, com.igexin.b.a.b.b (the SDK is served by no registry),
// needed by the app-side copy com/igexin/b/a/b/c.java: the label a task is filed under.
package com.igexin.b.a.b;

public interface b {
}
