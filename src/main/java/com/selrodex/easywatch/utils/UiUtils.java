/*
 * Static helpers for views and resources: dp/px conversion, click debouncing, raw bitmap decoding,
 * resource lookups, view tree operations and screen metrics. Methods without a Context argument
 * use the application context from AppEngine, so resources resolve without an Activity.
 */
package com.selrodex.easywatch.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.selrodex.easywatch.engine.AppEngine;

import java.io.InputStream;

/**
 * dp, px 之间的转换
 * 
 */
public class UiUtils {

	public static int dpToPx(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 10.3 dp gives
		// 20.6 + 0.5 = 21.1, so 21 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private static long lastClickTime;
	private static long lastEventTime;

	/**
	 * Returns true for a click less than 300 ms after the last accepted one. Rejected clicks leave
	 * lastClickTime unchanged, so a burst is measured from its first click.
	 */
	public synchronized static boolean isRepeatClick() {
		long clickTime = System.currentTimeMillis();
		if (clickTime - lastClickTime < 300) {
			return true;
		}
		lastClickTime = clickTime;
		return false;
	}

	/**
	 * Shares lastClickTime with isRepeatClick, so a click accepted by either method starts the
	 * window for both; this one uses 400 ms.
	 */
	public synchronized static boolean isRepeatClickLong() {
		long clickTime = System.currentTimeMillis();
		if (clickTime - lastClickTime < 400) {
			return true;
		}
		lastClickTime = clickTime;
		return false;
	}

	public static Bitmap decodeRawBitmap(Context context, int rawId) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inJustDecodeBounds = true;

		InputStream iso = context.getResources().openRawResource(rawId);
		options.inJustDecodeBounds = false;
		// Sample size 2 halves each dimension, so the bitmap has a quarter of the pixels. The
		// stream is closed in finally even if decoding throws.
		options.inSampleSize = 2;

		try {
			return BitmapFactory.decodeStream(iso, null, options);
		} finally {
			StreamUtils.closeQuietly(iso);
		}
	}

	/**
	 * Get global context
	 */
	public static Context getAppContext() {
		return AppEngine.getInstance().getApplicationContext();
	}
	
	/**
	 * Convert Density Independent Pixels to Pixels
	 * */
	public static int dpToPx(int dpValue) {
		final float scale = UiUtils.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Convert Pixels to Density Independent Pixels
	 * */
	public static int pxToDp(int pxValue) {
		final float scale = UiUtils.getAppContext().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Inflate a view resource to use by other places.
	 */
	public static View inflateLayout(int resource){
		// With no parent passed, the root element's layout_ attributes are not turned into layout
		// parameters.
		return LayoutInflater.from(getAppContext()).inflate(resource, null);
	}
	
	/**
	 * Get a resources instance
	 */
	public static Resources getResources(){
		return getAppContext().getResources();
	}
	
	/**
	 * Get a string
	 */
	public static String getString(int resId){
		return getResources().getString(resId);
	}
	
	public static String[] getStringArray(int resId){
		return getResources().getStringArray(resId);
	}
	
	/**
	 * Get a dimension value
	 */
	public static int getDimensionPixelSize(int resId){
		return getResources().getDimensionPixelSize(resId);
	}
	
	/**
	 * Get a drawable
	 */
	public static Drawable getDrawable(int resId){
		return getResources().getDrawable(resId);
	}

	/**
	 * Get a color value
	 */
	public static int getColor(int resId){
		return getResources().getColor(resId);
	}
	
	public static ColorStateList getColorStateList(int resId){
		return getResources().getColorStateList(resId);
	}
	
	/**
	 * Remove a child
	 */
	public static void removeFromParent(View child) {
		if (child != null) {
			ViewParent parent = child.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(child);
			}
		}
	}

	/**
	 * Every parent will be invoke {@link ViewParent#requestLayout()} when
	 * parent is break request layout chain
	 * @param child
	 * @param uptoRoot
	 */
	public static void requestLayoutUp(View child, boolean uptoRoot) {
		// Walks from the direct parent upward and stops at the first parent that is not a View,
		// such as the window root. Parents already awaiting layout are passed over; with uptoRoot
		// false, the walk ends after the first parent that needed a request.
		for (ViewParent parent = child.getParent(); parent != null; parent = parent
				.getParent()) {
			if (parent instanceof View) {
				if (!((View) parent).isLayoutRequested()) {
					parent.requestLayout();
					if (!uptoRoot)
						return;
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Check whether user touch a view in the specified view group
	 */
	public static boolean isTouchInView(MotionEvent ev, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float curX = ev.getRawX();
		float curY = ev.getRawY();
		// Compares raw screen coordinates with the view's on-screen box; points on the edges count
		// as inside.
		if (curX >= location[0]
				&& curX <= (location[0] + view.getWidth())
				&& curY >= location[1]
				&& curY <= (location[1] + view.getHeight())) {
			return true;
		}
		return false;
	}

	/**
	 * Find a view from {@link View}
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View view, int viewId) {
		// The cast is unchecked: a wrong T fails with ClassCastException at the caller's
		// assignment.
		return (T) view.findViewById(viewId);
	}
	
	/**
	 * 得到屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(android.content.Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 得到屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(android.content.Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static int getStatusBarHeight(){
		int statusBarHeight = 0;
		// Looks up the platform's status bar dimension by name; 0 is returned when it is absent.
		int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resId > 0){
			statusBarHeight = getResources().getDimensionPixelSize(resId);
		}
		return statusBarHeight;
	}
	
}
