/*
 * Shows toasts from any thread by posting messages to a handler bound to the main looper, which
 * then shows one shared Toast. Each public show overload stores the application context and sends
 * a message whose what code picks the matching private show: 1 for text, 2 for a string resource
 * id, 4 for text with a duration. The cancel method sends code 3. The toast is created by the
 * first message handled, and later messages only replace its text and show it again, so its
 * duration is fixed at creation.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created lazily by whichever private show runs first, then reused for all later texts.
     */
    private static Toast mToast;
    /**
     * Read only at the moment mToast is first created.
     */
    private static Context mContext;

    /**
     * Bound to the main looper so toast creation and display happen on the UI thread, whichever
     * thread sent the message.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    show(msg.obj.toString());
                    break;

                case 2:
                    show(msg.arg1);
                    break;

                case 3:
                    // Only sent by cancel(), which posts it only once mToast exists.
                    mToast.cancel();
                    break;
                case 4:
                    show(msg.obj.toString(),msg.arg2);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 通过主线程Handler显示Toast
     */
    public static void show(Context context, String text) {
        mContext = context.getApplicationContext();
        Message msg = new Message();
        msg.what = 1;
        msg.obj = text;
        handler.sendMessage(msg);
    }
    /**
     * 通过主线程Handler显示Toast，首次创建时使用指定时长
     */
    public static void show(Context context, String text,int hide) {
        mContext = context.getApplicationContext();
        Message msg = new Message();
        msg.what = 4;
        msg.obj = text;
        // arg2 carries the duration, for example Toast.LENGTH_LONG, but it has effect only if this
        // message creates mToast.
        msg.arg2 = hide;
        handler.sendMessage(msg);
    }

    /**
     * 立马显示Toast
     */
    private static void show(String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        }
        // Needed when the toast already existed, since makeText sets the text only at creation.
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 立马显示Toast
     */
    private static void show(String text,int hide) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, text, hide);
        }
        mToast.setText(text);
        mToast.show();
    }

    /**
     * 立马显示Toast
     */
    private static void show(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext, resId, Toast.LENGTH_SHORT);
        }
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 通过主线程Handler显示Toast
     */
    public static void show(Context context, int resId) {
        mContext = context.getApplicationContext();
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = resId;
        handler.sendMessage(msg);
    }

    /**
     * 取消显示Toast
     */
    public static void cancel() {
        if (mToast != null)
            handler.sendEmptyMessage(3);
    }
}
