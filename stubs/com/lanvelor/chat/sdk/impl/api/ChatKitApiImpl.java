package com.lanvelor.chat.sdk.impl.api;

import android.content.Intent;
import android.util.Log;

import com.lanvelor.chat.sdk.kit.ChatBack;
import com.lanvelor.chat.sdk.kit.ChatParam;

/**
 * Stand-in for the chat service's implementation, whose server is not at hand: "sendMessage" is a
 * loopback that hands the message straight back as received, and the lifecycle calls are written
 * to the Android log (tag "ChatKit").
 */
public class ChatKitApiImpl implements ChatKitApi {
	private static final String TAG = "ChatKit";
	private ChatParam option;

	public void init(ChatParam option, ChatBack callBack) {
		this.option = option;
		callBack.onCallback(0, "init success", option);
	}

	public Object invoke(String method, ChatParam param, ChatBack callBack) {
		if (!isSupport(method)) {
			throw new UnsupportedOperationException(method);
		}
		ChatParam received = new ChatParam();
		received.put("message", param.get("message"));
		callBack.onCallback(0, "received", received);
		return received.get("message");
	}

	public boolean isSupport(String method) {
		return "sendMessage".equals(method);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void release(ChatBack callBack) {
		option = null;
		callBack.onCallback(0, "released", null);
	}
}
