package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the platform SDK, whose sign-in, billing, float assistant and gamepad overlay are not
 * rebuilt here. Login answers as a local guest user, pay always answers unpaid, the exit dialog is a
 * plain AlertDialog, and the calls that carry data or change its state are written to the Android
 * log (tag "fnsdk").
 */
public class SsjjFNSDK {
	private static final String TAG = "fnsdk";
	private static final SsjjFNSDK instance = new SsjjFNSDK();
	private static final List<String> FUNCS = Arrays.asList("pay", "handshank", "handshank_listener",
			"handshank_showButton", "handshank_hideButton", "handshank_dispatchKeyEvent",
			"handshank_dispatchGenericMotionEvent", "handshank_onGenericMotionEvent");
	private String uid;
	private boolean floatBarShown;
	private boolean handshankButtonShown;
	private SsjjFNListener handshankListener;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	/** A platform setting, from the app's manifest meta-data. */
	public String getConfig(Context context, String key) {
		try {
			return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void init(Activity activity, SsjjFNListener listener) {
		Log.i(TAG, "init");
		listener.onCallback(SsjjFNListener.CODE_SUCCESS, "init success", null);
	}

	public void checkAppVersion(Activity activity, SsjjFNListener listener) {
		listener.onCallback(SsjjFNListener.CODE_SUCCESS, "no update", null);
	}

	public void login(Activity activity, SsjjFNListener listener) {
		if (uid == null) {
			uid = "guest-" + UUID.randomUUID();
		}
		Log.i(TAG, "login " + uid);
		listener.onCallback(SsjjFNListener.CODE_SUCCESS, "login success", new SsjjFNParams().addObj("uid", uid));
	}

	public void switchUser(Activity activity, SsjjFNListener listener) {
		uid = null;
		login(activity, listener);
	}

	public void logout(Activity activity, SsjjFNListener listener) {
		Log.i(TAG, "logout " + uid);
		uid = null;
		listener.onCallback(SsjjFNListener.CODE_SUCCESS, "logout success", null);
	}

	public void showAccountSettings(Activity activity, SsjjFNListener listener) {
		if (uid == null) {
			listener.onCallback(SsjjFNListener.CODE_FAILED, "not logged in", null);
		} else {
			listener.onCallback(SsjjFNListener.CODE_SUCCESS, "account " + uid, new SsjjFNParams().addObj("uid", uid));
		}
	}

	public void logRoleInfo(Activity activity, SsjjFNParams role) {
		Log.i(TAG, "role " + role);
	}

	public void pay(Activity activity, SsjjFNParams order, SsjjFNListener listener) {
		Log.i(TAG, "pay " + order);
		listener.onCallback(SsjjFNListener.CODE_FAILED, "unpaid", order);
	}

	public void showFloatBar(Activity activity, boolean show) {
		floatBarShown = show;
		Log.i(TAG, "float bar shown: " + floatBarShown);
	}

	public void showExitDialog(Activity activity, final SsjjFNListener listener) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onCallback(which == DialogInterface.BUTTON_POSITIVE ? SsjjFNListener.CODE_SUCCESS
						: SsjjFNListener.CODE_CANCEL, which == DialogInterface.BUTTON_POSITIVE ? "exit" : "cancel", null);
			}
		};
		new AlertDialog.Builder(activity).setMessage("Exit the game?").setPositiveButton("Exit", click)
				.setNegativeButton("Cancel", click).show();
	}

	public void release(Activity activity) {
		Log.i(TAG, "release");
	}

	public boolean isSurportFunc(String func) {
		return FUNCS.contains(func);
	}

	/** Returns whether the call was handled; a key or motion event is reported as not consumed. */
	public boolean invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		Log.i(TAG, "invoke " + func);
		if (func.equals("handshank_listener")) {
			handshankListener = listener;
		} else if (func.equals("handshank_showButton") || func.equals("handshank_hideButton")) {
			handshankButtonShown = func.equals("handshank_showButton");
		} else {
			return false;
		}
		Log.i(TAG, func + ": listener " + (handshankListener != null) + ", button shown " + handshankButtonShown);
		return true;
	}

	/** The activity's lifecycle calls, by name. */
	public void onLifecycle(Activity activity, String event) {
		Log.i(TAG, event);
	}
}
