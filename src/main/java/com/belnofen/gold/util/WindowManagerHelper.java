/*
 * Adds views directly to the window manager as application-level windows and removes them again.
 * The three builder methods make LayoutParams for full screen, wrap content, or full width at an
 * x,y offset from the top-left. Each hands its params to the shared showWindow, which refuses a
 * view that already has a parent. A null return means building the params threw. A failed add
 * still returns params, because showWindow logs and swallows its own errors.
 */
package com.belnofen.gold.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class WindowManagerHelper {
	private static final String TAG = WindowManagerHelper.class.getSimpleName();

	public static WindowManager.LayoutParams showWindowMatchParent(final Context context, final View view) {
		WindowManager.LayoutParams windowParams;
		try {
			// Flags 0 keeps default window behaviour; TRANSLUCENT lets transparent parts of the
			// view show what lies beneath.
			windowParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					0,
					PixelFormat.TRANSLUCENT);

			showWindow(context, view, windowParams);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			windowParams = null;
		}
		return windowParams;
	}

	public static WindowManager.LayoutParams showWindowWrapContent(final Context context, final View view) {
		WindowManager.LayoutParams windowParams;
		try {
			windowParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					0,
					PixelFormat.TRANSLUCENT);

			showWindow(context, view, windowParams);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			windowParams = null;
		}
		return windowParams;
	}

	public static WindowManager.LayoutParams showWindow(final Context context, final View view, int x, int y) {
		WindowManager.LayoutParams windowParams;
		try {
			windowParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					0,
					PixelFormat.TRANSLUCENT);
			// With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner; for
			// example, (0, 200) places the window 200 px down at the left edge.
			windowParams.x = x;
			windowParams.y = y;
			windowParams.dimAmount = 0.5f;
			windowParams.gravity = Gravity.LEFT | Gravity.TOP;

			showWindow(context, view, windowParams);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			windowParams = null;
		}
		return windowParams;
	}

	public static void showWindow(final Context context, final View view, WindowManager.LayoutParams windowParams) {
		try {
			// A view with a parent is already attached, and adding it again would throw, so this
			// case is logged and skipped.
			if (view.getParent() != null) {
				Log.e(TAG, "view already has a parent, unable to showWindow()");
			} else {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				view.setVisibility(View.VISIBLE);
				windowManager.addView(view, windowParams);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public static void closeWindow(final Context context, final View dialogView) {
		try {
			// A view that was never added has no parent, so removal is skipped. Any error during
			// removal is swallowed without logging.
			if (dialogView.getParent() == null) {
				Log.e(TAG, "view doesn't have any parent yet, unable to removeWindow()");
			} else {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				dialogView.setVisibility(View.GONE);
				windowManager.removeView(dialogView);
			}
		} catch (Exception e) {
		}
	}

	public static DisplayMetrics getDisplayMetrics(final Context context) {
		final DisplayMetrics dm = new DisplayMetrics();
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Fills the metrics, such as widthPixels and density, from the default display of the
		// context's window manager.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
