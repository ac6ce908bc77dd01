/*
 * Wraps android.util.Log for verbose, debug, info and error output behind the constant switch
 * isOpen. The one-argument overloads log under TAG. A null message is written as the text "null"
 * instead of being passed to Log.
 */
package com.raldalin.zddplayer.utils;

import android.util.Log;

/** 
* @ClassName: LogUtils 
* @Description: 日志管理工具
*
*/
public final class LogUtils {

	public static final String TAG = "tian";
	/** 开环标志：true：开环 ，false：关环 */
	public static final boolean isOpen = true;

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void v(String tag, String msg) {
		// isOpen is a compile-time constant, so setting it false turns every call into a no-op
		// across the app.
		if (isOpen) {
			if (msg == null) {
				Log.v(tag, "null");
			} else {
				Log.v(tag, msg);
			}
		}
	}

	public static void d(String tag, String msg) {
		if (isOpen) {
			if (msg == null) {
				Log.d(tag, "null");
			} else {
				Log.d(tag, msg);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (isOpen) {
			if (msg == null) {
				Log.i(tag, "null");
			} else {
				Log.i(tag, msg);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (isOpen) {
			if (msg == null) {
				Log.e(tag, "null");
			} else {
				Log.e(tag, msg);
			}
		}
	}
}
