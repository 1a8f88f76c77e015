/*
 * Shows short toasts and response-driven prompts for server replies. Every toast goes through
 * getToast, which cancels the previous toast held in the shared static mToast before making a new
 * one, so quick successive messages replace each other rather than queue. The GbResponse overloads
 * choose between the server message and a fallback text. checkResponseCode routes a response by
 * its code string to logout and login, a return to MainActivity, an update prompt, trade password
 * verification, a dialog, or a plain toast.
 */
package com.belnofen.gold.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.leo.gesturelibrary.enums.LockMode;
import com.belnofen.gold.app.GbankerApplication;
import com.belnofen.gold.biz.UpdateManager;
import com.belnofen.gold.model.update.UpdateBean;
import com.belnofen.gold.network.http.GbResponse;
import com.belnofen.gold.network.http.GbResponseFactory;
import com.belnofen.gold.ui.login.LoginOrRegisterActivity;
import com.belnofen.gold.ui.main.MainActivity;
import com.belnofen.gold.ui.start.SplashActivity;
import com.belnofen.gold.ui.trade.SettingTradePwdActivity;
import com.belnofen.gold.view.MDDialog;
import com.belnofen.gold.view.dialog.IOSDialogHelper;
import com.belnofen.gold.view.dialog.SimpleNormalAlertDialog;

/**
 * Toast帮助类，注意：所有弹出Toast的方法都会取消上次Toast显示
 *
 */
public class ToastHelper {

	/**
	 * Last toast created; shared by all callers and replaced on each call to getToast.
	 */
	private static Toast mToast;

	/**
	 * 获取TOAST
	 *
	 * @param context
	 * @param message
	 * @return
	 */
	private static Toast getToast(Context context, String message) {
		if (mToast != null) {
			mToast.cancel();
		}
		// The toast is built from the application instance, not the context argument, which the
		// public callers only check for null.
		mToast = Toast.makeText(GbankerApplication.getInstance(), message,
				Toast.LENGTH_SHORT);

		return mToast;
	}

	/**
	 * showToast
	 */
	public static void showToast(Context context, String message) {
		if (context != null) {
			// Failures while building or showing the toast are swallowed, so showing a toast never
			// throws to the caller.
			try {
				getToast(context, message).show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * showToast
	 */
	public static void showToast(Context context, int strResId) {
		if (context != null) {
			try {
				// The resource id is resolved with the given context; an unknown id throws inside
				// the try, and nothing is shown.
				getToast(context, context.getString(strResId)).show();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 思路：http通知失败，如果msg可使用，则显示msg，否则显示指定的提示内容
	 *
	 * @param context
	 * @param response
	 */
	public static void showToast(Context context, GbResponse response, int defaultMsgResId) {
		try {
			if (response != null && context != null) {
				String msg = response.getMsg();
				// A null or empty message falls through to the default resource; for example, msg
				// "" shows the text of defaultMsgResId.
				if (msg != null && msg.length() > 0) {
					showToast(context, msg);
					return;
				}
			}

			//当接口没有msg的时候，显示该接口对应的公共的错误提示
			showToast(context, defaultMsgResId);

		} catch (Exception e) {
		}
	}

	/**
	 * showToast，默认请求出错时ToastMsg
	 *
	 * @param response
	 */
	public static void showToast(Context context, GbResponse response) {
		try {
			if (response != null && context != null) {
				String msg = response.getMsg();
				if (msg != null && msg.length() > 0) {
					String code = response.getCode();
					// Each of these codes has its own branch in checkResponseCode, so no toast is
					// shown here. A null code throws, the exception is swallowed, and nothing is
					// shown.
					if (code.equals("0002") || code.equals("0003")
							|| code.equals("0026") || code.equals("0030")
							|| code.equals("0051")|| code.equals("0031")) {
						// not showing toast
					} else {
						showToast(context, msg);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches on the response code. intentFrom matters only for code "1134", where the value 2
	 * is passed on to SettingTradePwdActivity. Any exception is printed and dropped.
	 */
	public static void checkResponseCode(final Activity context, GbResponse response, int intentFrom) {
		if (response == null || context == null) {
			return;
		}
		try {
			String code = response.getCode();
			if ("0002".equals(code)) {
				// Logs out of the EMClient session and clears cached user info before prompting,
				// so this state is cleared even if the user never taps the dialog.
				EMClient.getInstance().logout(true);
				ShareHelper.clearUserCacheInfo();
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent MainActivityIntent = new Intent(context, LoginOrRegisterActivity.class);
						// NEW_TASK with CLEAR_TASK drops the existing back stack, so the login
						// screen becomes the only activity.
						MainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						MainActivityIntent.putExtra("intent_key", 888);
						context.startActivity(MainActivityIntent);
					}

				};
				// If an IOSDialogHelper dialog is already showing, the message becomes a toast
				// instead, and no login navigation is offered.
				if (!IOSDialogHelper.isShowing()) {
					IOSDialogHelper.show(context, null, response.getMsg(), listener, null);
				} else {
					getToast(context, response.getMsg()).show();
				}
			} else if ("0003".equals(code)) {
				gotoMain(context, response);
			} else if ("9102".equals(code)) {//强更
				// getParsedResult is read after this call; a null result ends handling with no
				// prompt.
				GbResponseFactory.getForceUpdateResponse(context, response);
				UpdateBean updateBean = (UpdateBean) response.getParsedResult();
				if (updateBean == null) {
					return;
				}
				// The update dialog is never shown over SplashActivity, even when a new version is
				// reported.
				if (updateBean.isHasNewVersion() && !(context instanceof SplashActivity)) {
					UpdateManager.getInstance().showNoticeDialog(context, updateBean, false);
				}
			}else if("0031".equals(code)){
				// Shows the message in a one-button dialog whose button only dismisses it.
				new SimpleNormalAlertDialog(context, response.getMsg(),"提示","我知道了",null).setOnPosClickListener(new SimpleNormalAlertDialog.OnPosClickListener() {
					@Override
					public void dialogPositiveListener(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).showDialog();
			}

			else if ("1134".equals(code)) {
				if (intentFrom == 2) {
					SettingTradePwdActivity.startActivity(context, LockMode.VERIFY_PASSWORD, 2);
				}else{
					SettingTradePwdActivity.startActivity(context, LockMode.VERIFY_PASSWORD);
				}
			} else if ("0026".equals(code) || "0030".equals(code) || "0051".equals(code)|| "0031".equals(code)) {
				MDDialog.showMDDialog(context, response.getMsg(), null, null, null, null);
			} else {
				// Other codes fall back to the plain GbResponse toast, which shows the message
				// only when it is non-empty.
				showToast(context, response);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Clears cached user info right away, then shows the message. Confirming restarts MainActivity
	 * as the only activity in a new task.
	 */
	private static void gotoMain(final Context context, GbResponse response) {
		ShareHelper.clearUserCacheInfo();
		MDDialog.showMDDialog(context, response.getMsg(), "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent MainActivity = new Intent(context, MainActivity.class);
				MainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(MainActivity);
			}
		}, null, null);
	}
}
