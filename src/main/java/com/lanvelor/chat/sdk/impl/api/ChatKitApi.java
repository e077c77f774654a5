/*
 * Declares what a chat implementation must answer: setup and release, named calls with a support
 * check, and the activity lifecycle hooks, with results reported through ChatBack as a code, a
 * message and a ChatParam.
 */
package com.lanvelor.chat.sdk.impl.api;

import android.content.Intent;

import com.lanvelor.chat.sdk.kit.ChatBack;
import com.lanvelor.chat.sdk.kit.ChatParam;

/**
 * The chat implementation behind ChatKit.
 */
public interface ChatKitApi {
	void init(ChatParam option, ChatBack callBack);

	Object invoke(String method, ChatParam param, ChatBack callBack);

	boolean isSupport(String method);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onRestart();

	void onResume();

	void onStart();

	void onStop();

	void release(ChatBack callBack);
}
