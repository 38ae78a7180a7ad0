/*
 * Logging helpers gated by one static level. Each method writes only when level is at or above its
 * threshold, and level starts at LEVEL_VERBOSE, so every call passes. Most calls go through
 * LogPrinter under TAG, while the Throwable forms call android.util.Log directly. A shared
 * startTime lets msgStartTime and elapsed time sections of code.
 */
package com.selrodex.easywatch.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class LogUtils {
	private static String TAG = "DoctorStation";

	// logging level
	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_ERROR = 1;
	public static final int LEVEL_WARN = 2;
	public static final int LEVEL_INFO = 3;
	public static final int LEVEL_DEBUG = 4;
	public static final int LEVEL_VERBOSE = 5;

	/**
	 * Higher numbers log more: with level 2 (LEVEL_WARN), only w and e calls print.
	 */
	private static int level = LEVEL_VERBOSE;

	private final static Object lock = new Object();
	private static long startTime = 0L;

	public static void v(String message) {
		if (level >= LEVEL_VERBOSE) {
			LogPrinter.verbose(TAG, message);
		}
	}

	public static void d(String message) {
		if (level >= LEVEL_DEBUG) {
			LogPrinter.debug(TAG, message);
		}
	}

	public static void i(String message) {
		if (level >= LEVEL_INFO) {
			LogPrinter.info(TAG, message);
		}
	}

	/**
	 * log and logc each use a fixed tag of their own rather than TAG.
	 */
	public static void log(String message) {
		if (level >= LEVEL_INFO) {
			Log.i("hao", message);
		}
	}

	public static void logc(String message) {
		if (level >= LEVEL_INFO) {
			Log.i("cai", message);
		}
	}

	public static void w(String message) {
		if (level >= LEVEL_WARN) {
			LogPrinter.warn(TAG, message);
		}
	}

	public static void w(Throwable t) {
		if (level >= LEVEL_WARN) {
			Log.w(TAG, "", t);
		}
	}

	/**
	 * A null message suppresses the whole entry, the Throwable included.
	 */
	public static void w(String message, Throwable t) {
		if (level >= LEVEL_WARN && message != null) {
			Log.w(TAG, message, t);
		}
	}

	public static void e(String message) {
		if (level >= LEVEL_ERROR) {
			LogPrinter.error(TAG, message);
		}
	}

	public static void e(Throwable t) {
		if (level >= LEVEL_ERROR) {
			Log.e(TAG, "", t);
		}
	}

	public static void e(String message, Throwable t) {
		if (level >= LEVEL_ERROR && message != null) {
			Log.e(TAG, message, t);
		}
	}

	/**
	 * Splits text into 1000-character pieces, recursing once per piece: 2500 characters print as
	 * 1000, 1000 and 500, each under logc's tag.
	 */
	public static void largeLog(String content) {
		if (content.length() > 1000) {
			logc(content.substring(0, 1000));
			largeLog(content.substring(1000));
		} else {
			logc(content);
		}
	}

	public static void msgStartTime(String message) {
		startTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(message)) {
			e("[Started：" + startTime + "]" + message);
		}
	}

	public static void elapsed(String message) {
		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - startTime;
		// Resetting startTime makes each elapsed call measure from the previous one, not from
		// msgStartTime.
		startTime = currentTime;
		e("[Elapsed：" + elapsedTime + "]" + message);
	}

	public static <T>void printList(List<T> list) {

		// A null or empty list prints nothing; a null element throws from toString.
		if (null != list && list.size() >= 1) {
			int count = list.size();
			i("---begin---");
			for (int i = 0; i < count; i++) {
				i(i + ":" + list.get(i).toString());
			}
			i("---end---");
		}
	}

	public static <T>void printArray(T[] array) {

		if (null != array && array.length >= 1) {
			int count = array.length;
			i("---begin---");
			for (int i = 0; i < count; i++) {
				i(i + ":" + array[i].toString());
			}
			i("---end---");
		}
	}

	public static String SAVE_LOG = "save_log";

}
