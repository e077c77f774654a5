/*
 * Static facade that forwards every SDK call to one ChatKitApi implementation, obtained from
 * ApiFactory when the class loads and shared by all callers. Each forwarding method catches any
 * Throwable from the implementation, prints its stack trace and returns a fallback instead of
 * rethrowing. The lifecycle methods pass the matching Android Activity callbacks straight through.
 */
package com.lanvelor.chat.sdk.kit;

import android.content.Intent;

import com.lanvelor.chat.sdk.impl.api.ApiFactory;
import com.lanvelor.chat.sdk.impl.api.ChatKitApi;

public class ChatKit {
	public static final String VERSION = "2.1.2_0119";

	// Implementation is resolved through the factory from the interface type
	private static ChatKitApi mChatKitApi = ApiFactory.create(ChatKitApi.class);
	/**
	 * Default returned by getOption until init replaces it; passing null to init makes getOption
	 * return null.
	 */
	private static ChatParam mOption = new ChatParam();

	public static ChatParam getOption() {
		return mOption;
	}

	public static String getVersion() {
		return VERSION;
	}

	public static void init(ChatParam option, ChatBack callBack) {
		// Stored before the delegate call, so the option stays in place even if the
		// implementation's init throws.
		mOption = option;
		try {
			mChatKitApi.init(option, callBack);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static Object invoke(String method, ChatParam param,
			ChatBack callBack) {
		// Stays null when the delegate throws, so a failure looks the same as a call that returned
		// null.
		Object result = null;
		try {
			result = mChatKitApi.invoke(method, param, callBack);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isSupport(String method) {
		// Stays false when the delegate throws, so a failed check reads as unsupported.
		boolean isSupport = false;
		try {
			isSupport = mChatKitApi.isSupport(method);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return isSupport;
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			mChatKitApi.onActivityResult(requestCode, resultCode, data);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onDestroy() {
		try {
			mChatKitApi.onDestroy();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onNewIntent(Intent intent) {
		try {
			mChatKitApi.onNewIntent(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onPause() {
		try {
			mChatKitApi.onPause();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onRestart() {
		try {
			mChatKitApi.onRestart();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onResume() {
		try {
			mChatKitApi.onResume();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onStart() {
		try {
			mChatKitApi.onStart();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void onStop() {
		try {
			mChatKitApi.onStop();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void release(ChatBack callBack) {
		try {
			mChatKitApi.release(callBack);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
