/*
 * Abstract contract for one platform SDK. It covers config lookups returned as strings, account,
 * payment, float-bar and exit actions, gamepad calls, and the activity lifecycle hooks. The only
 * state it holds is one enabled flag.
 */
package com.sy4399.ttlq;

import android.content.Intent;

/**
 * The platform calls that MainActivity forwards. The enabled flag starts true, so onCreate
 * initialises the SDK unless it was switched off before.
 */
public abstract class SDKProxy {
	/**
	 * A plain field with no synchronisation; a change only affects checks made after it.
	 */
	private boolean sdkEnabled = true;

	public boolean isSDKEnabled() {
		return sdkEnabled;
	}

	public void SetSDKEnabled(boolean able) {
		sdkEnabled = able;
	}

	public abstract String getPlatformId();

	public abstract String getPlatformTag();

	public abstract String getRawFNPid();

	public abstract String getRawFNPTag();

	public abstract String getSyChannel();

	public abstract String getFNGid();

	public abstract void initSDK();

	public abstract void checkAppVersion();

	public abstract void login();

	public abstract void switchUser();

	public abstract void logout();

	public abstract void openJingmoAccount();

	/**
	 * Records role details only; every value, the level included, travels as a string.
	 */
	public abstract void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName);

	/**
	 * Money, rate and count arrive as unparsed strings; callbackInfo is the caller's own tag for
	 * matching the answer.
	 */
	public abstract void pay(String money, String coinName, String rate, String productId, String productName, String productCount, String suid, String serverId, String roleId, String roleName, String roleLevel, String callbackInfo);

	public abstract void showAssistant();

	public abstract void closeAssistant();

	public abstract void exit();

	public abstract void showExitDialog();

	public abstract void onKeycodeBack();

	/**
	 * Returns nothing; an implementation reports the answer by other means, as SDKProxy_fnchat
	 * does through a Unity message.
	 */
	public abstract void isSurportRecharge();

	public abstract void handshankListener();

	public abstract void handshankShowButton();

	public abstract void handshankHideButton();

	public abstract void onNewIntent(Intent intent);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();
}
