// Stand-in for Umeng share's com.umeng.socialize.shareboard.SnsPlatform (Umeng is served by no
// registry). A share-board entry; the app only names the type in a listener.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
