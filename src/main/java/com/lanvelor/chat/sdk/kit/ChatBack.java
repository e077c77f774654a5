package com.lanvelor.chat.sdk.kit;

/**
 * The answer of a chat call.
 */
public interface ChatBack {
	/**
	 * ToUnity passes on only code and msg, leaving param aside.
	 */
	void onCallback(int code, String msg, ChatParam param);
}
