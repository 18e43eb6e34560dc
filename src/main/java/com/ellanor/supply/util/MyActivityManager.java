/*
 * Keeps one shared stack of open activities so screens can be finished one at a time, by class or
 * in bulk. Activities are pushed as they register, and the most recent sits on top. The popping
 * methods finish each activity and remove it, working down from the top until a stop condition is
 * met. The stack is created on the first push, so methods that check for a null stack do nothing
 * before that.
 */
package com.ellanor.supply.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ellanor.supply.R;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.LoginActivity;

import java.util.Stack;

/**
 * Activity管理类
 */

public class MyActivityManager {

	private static MyActivityManager instance;

	private Stack<Activity> activityStack;// activity的堆栈

	private MyActivityManager() {
	}

	public static MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	/**
	 * 添加一个activity到管理器中
	 *
	 * @param a act
	 */
	public void pushOneActivity(Activity a) {
		if (activityStack == null) {
			activityStack = new Stack<>();
		}
		// Stack appends to its end, which is its top, so getLastActivity returns the most recently
		// pushed activity.
		activityStack.add(a);
		Log.d("ActivityManager ", "size = " + activityStack.size());
	}

	/**
	 * @return 得到栈顶的activity
	 */
	public Activity getLastActivity() {
		return activityStack.lastElement();
	}

	public Activity getFirstActivity() {
		return activityStack.firstElement();
	}

	public void popToFirstActivity() {
		if (activityStack == null) {
			return;
		}
		// Stops at one entry so the bottom activity stays open; for example, a stack of three
		// finishes the top two.
		while (activityStack.size() > 1) {
			Activity activity = getLastActivity();
			if (activity == null) {
				break;
			}
			popOneActivity(activity);
			// Runs after finish so the closing screen uses the right-slide animation resources.
			activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/**
	 * finish一个activity并从栈中移除
	 *
	 * @param activity 要移除的act
	 */
	public void popOneActivity(Activity activity) {
		if (activityStack != null && activityStack.size() > 0) {
			if (activity != null) {
				activity.finish();
				activityStack.remove(activity);
			}
		}

	}

	/**
	 * finish指定类的activity
	 *
	 * @param cls cls
	 */
	public void finishActivity(Class<?> cls) {
		Activity activity = null;
		for (Activity act : activityStack) {
			if (act.getClass().equals(cls)) {
				if (act != null) {
					act.finish();
					activity = act;
				}
			}
		}
		activityStack.remove(activity);
	}

	/**
	 * 获取栈中指定类的activity
	 */
	public Activity getActivity(Class<?> cls) {
		for (Activity act : activityStack) {
			if (act.getClass().equals(cls)) {
				return act;
			}
		}
		return null;
	}


	/**
	 * 栈中的activity全部出栈并finish，登录之前的初始化用
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		while (activityStack.size() > 0) {
			Activity activity = getLastActivity();
			if (activity == null) {
				break;
			}
			popOneActivity(activity);
		}

	}

	public void finishAllActivity2(String stopName) {
		if (activityStack == null) {
			return;
		}
		while (activityStack.size() > 0) {
			Activity activity = getLastActivity();
			if (activity == null) {
				break;
			}

			// A stopName of "home" or "login" halts at the first matching activity from the top,
			// leaving it and everything below it open; any other value finishes every activity.
			if ("home".equals(stopName) && activity instanceof HomeActivity) {
				break;
			}
			if ("login".equals(stopName) && activity instanceof LoginActivity) {
				break;
			}


			popOneActivity(activity);
		}

	}

	public boolean isTopActivity(Class clazz) {
		if (activityStack != null && !activityStack.isEmpty()) {
			Activity act = getLastActivity();
			if (act != null) {
				if (act.getClass() == clazz) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean isFirstActivity() {
		// A stack that was never created, or that holds at most one activity, counts as the first
		// screen.
		if (activityStack == null || activityStack.size() <= 1) {
			return true;
		}
		return false;
	}

	public void exitToActivity(Activity activity, Class clazz) {
		if (activityStack == null) {
			return;
		}
		while (activityStack.size() > 0) {
			Activity act = getLastActivity();
			// Needs an exact class match, so a subclass of clazz does not stop the unwinding.
			if (act.getClass() == clazz) {
				break;
			}
			activityStack.remove(act);
			act.finish();
		}
		// An empty stack here means no activity of clazz was open, so a new one is started from
		// the given activity.
		if (activityStack.size() == 0) {
			Intent intent = new Intent(activity, clazz);
			BBCUtil.start(activity, intent);
		}

	}

}
