// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.Tencent (served by no registry).
// The consent flag is accepted and ignored.
package com.tencent.tauth;

public class Tencent {

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
    }
}
