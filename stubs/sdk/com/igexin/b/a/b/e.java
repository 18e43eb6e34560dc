// Stand-in for an obfuscated Getui SDK type, com.igexin.b.a.b.e (the SDK is served by no registry),
// needed by the app-side copy com/igexin/b/a/b/c.java: a task with its data and settings.
package com.igexin.b.a.b;

import java.util.concurrent.TimeUnit;

public class e {

    /** Data to transmit. */
    public Object c;

    /** Priority. */
    public int x;

    /** Attachment. */
    public Object C;

    private byte flag;
    private long deadline;
    private com.igexin.b.a.d.a.c netCallback;
    private int actionId;
    private com.igexin.b.a.d.a.f transmitCallback;

    public void a(byte flag) {
        this.flag = flag;
    }

    public void a(com.igexin.b.a.d.a.c netCallback) {
        this.netCallback = netCallback;
    }

    public void a(int actionId, com.igexin.b.a.d.a.f transmitCallback) {
        this.actionId = actionId;
        this.transmitCallback = transmitCallback;
    }

    /**
     * Sets the timeout from now; zero or less means none.
     */
    public void a(long timeout, TimeUnit unit) {
        deadline = timeout > 0 ? System.currentTimeMillis() + unit.toMillis(timeout) : 0;
    }

    /**
     * @return true once the timeout set last has passed
     */
    public boolean r() {
        return deadline > 0 && System.currentTimeMillis() > deadline;
    }
}
