package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the platform SDK's answer callback, which is not rebuilt here.
 */
public interface SsjjFNListener {
	int CODE_SUCCESS = 0;
	int CODE_FAILED = 1;
	int CODE_CANCEL = 2;

	void onCallback(int code, String msg, SsjjFNParams params);
}
