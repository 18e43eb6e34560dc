// Stand-in for an obfuscated Getui SDK type, com.igexin.b.a.d.e (the SDK is served by no registry),
// the base class of the app-side copy com/igexin/b/a/b/c.java: takes tasks and keeps them pending.
// There is no push channel, so nothing is ever sent.
package com.igexin.b.a.d;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final List<com.igexin.b.a.b.e> pending = new ArrayList<com.igexin.b.a.b.e>();

    /**
     * Takes a task (a resend is taken the same way).
     *
     * @return true when the task was taken
     */
    protected boolean a(com.igexin.b.a.b.e task, boolean isResend) {
        synchronized (pending) {
            return pending.add(task);
        }
    }

    /**
     * Drops every pending task.
     */
    protected void f() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
