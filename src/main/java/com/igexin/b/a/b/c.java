/*
 * Keeps one shared instance that turns a (name, type, label) key into a prepared element. The
 * three-key cache f, set through a(cache), supplies the element. The fullest a(...) overload then
 * writes the payload, timeout in milliseconds, priority, flag, attachment and callback into it,
 * and passes it with the resend flag to the inherited a(element, isResend). The shorter overloads
 * only add defaults before reaching that path. The instance also holds a raw key with a value
 * derived from it, and four volatile long fields that d() zeroes.
 */
package com.igexin.b.a.b;

import com.igexin.b.a.d.a.a;

import java.util.concurrent.TimeUnit;

public class c extends com.igexin.b.a.d.e {

  static c a_5;

  public volatile long b, d, c, e;

  private byte[] w, v;

  a<String, Integer, b, e> f;

  /**
   * @return the shared instance, created on first use
   */
  public static c b() {
    // The instance is made on the first call and reused on every later call.
    if (a_5 == null) {
      a_5 = new c();
    }
    return a_5;
  }

  /**
   * a_5 must already exist through b(), or the first assignment throws NullPointerException.
   */
  public static void d() {
    a_5.b = 0;
    a_5.d = 0;
    a_5.c = 0;
    a_5.e = 0;
  }

  public e a(String tqName, int type, b label, final Object transmitData, boolean isResend) {
    // Defaults: priority -1, timeout -1 ms, flag 0, and no attachment or callback.
    return a(tqName, type, label, transmitData, isResend, -1, -1L, (byte) 0, null, null);
  }

  public e a(final String tqName, final int type, final b label, final Object transmitData,
      boolean isResend, final int priority, final long timeout, final byte msgFlag,
      final Object attached, final com.igexin.b.a.d.a.c netcallback) {
    return a(tqName, type, label, transmitData, isResend, priority, timeout, msgFlag, attached,
        netcallback, 0, null);
  }

  /**
   * Looks up the task for the given key and, if it is still usable, fills it in and submits it.
   *
   * @return the submitted task, or null if none was found or it could not be used
   */
  public e a(String tqName, int type, b label, final Object transmitData, boolean isResend,
          final int priority, final long timeout, final byte msgFlag,
          final Object attached, final com.igexin.b.a.d.a.c netcallback, int actionId,
          final com.igexin.b.a.d.a.f transmitCallback) {

    // Until a cache is set, every lookup overload returns null and leaves no element changed.
    if (f == null) {
      return null;
    }

    e element = f.a(tqName, type, label);
    // An element for which r() is true is not reused, so the caller gets null as if the key were
    // missing.
    if (element != null && !element.r()) {

      // The action id is recorded only when a callback comes with it, and this happens before the
      // element is filled in.
      if (transmitCallback != null) {
        element.a(actionId, transmitCallback);
      }

      a(element, transmitData, isResend, priority, timeout, msgFlag, attached, netcallback);

      return element;
    }

    return null;
  }

  public e a(String tqName, int type, b label, final Object transmitData, boolean isResend,
               int actionId, final com.igexin.b.a.d.a.f transmitCallback) {
    return a(tqName, type, label, transmitData, isResend, -1, -1L, (byte) 0, null, null,
            actionId, transmitCallback);
  }

  public void a(
      a<String, Integer, b, e> cache) {
    this.f = cache;
  }

  /**
   * The raw key goes into v, and w keeps the value com.igexin.b.b.a.a computes from it, which a()
   * returns.
   */
  public void a(byte[] key) {
    this.v = key;
    this.w = com.igexin.b.b.a.a(key);
  }

  boolean a(e element, Object transmitData, boolean isResend, int priority, long timeout, byte msgFlag,
              Object attached, com.igexin.b.a.d.a.c netcallback) {
    element.c = transmitData;
    element.a(timeout, TimeUnit.MILLISECONDS);
    element.x = priority;
    element.a(msgFlag);
    element.C = attached;
    element.a(netcallback);
    // All fields are written before delegating, so the inherited call sees the complete element,
    // and its boolean result is passed back.
    return a(element, isResend);
  }

  /**
   * @return the key derived from the one last set
   */
  public byte[] a() {
    return w;
  }

  /**
   * Delegates directly to the inherited f().
   */
  public final void c() {
    f();
  }
}
