/*
 * Implements SDKProxy by forwarding each call to the SsjjFNSDK singleton, and for init, release
 * and the lifecycle hooks also to ChatKit. Results that arrive later go through ToUnity listeners,
 * each bound to a Unity method name and an optional key read from the answer's params. No state is
 * kept between calls: the SDK singleton and the current activity are fetched afresh each time.
 * exit releases both SDKs, then finishes the activity and kills the process.
 */
package com.sy4399.ttlq;

import android.content.Intent;

import com.lanvelor.chat.sdk.kit.ChatBack;
import com.lanvelor.chat.sdk.kit.ChatKit;
import com.lanvelor.chat.sdk.kit.ChatParam;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

/**
 * The proxy for the platform SDK ("fn") together with the chat kit ("chat"). Each call goes to the
 * SDK with the running MainActivity, taken when the call comes, since this proxy is made before
 * onCreate. Each answer reaches the game as "code|message", followed by "|value" where the answer
 * carries one (the user id after login, the callbackInfo after pay).
 */
public class SDKProxy_fnchat extends SDKProxy {

	/** Sends an answer to the given Unity method. */
	private static class ToUnity implements SsjjFNListener, ChatBack {
		/**
		 * Unity method that receives the answer.
		 */
		private final String method;
		/**
		 * Entry read from the SDK's answer params and appended as a third part; null gives a plain
		 * code|message answer.
		 */
		private final String key;

		ToUnity(String method, String key) {
			this.method = method;
			this.key = key;
		}

		public void onCallback(int code, String msg, SsjjFNParams params) {
			// With key "uid", code 0, msg "ok" and uid 123 the message is "0|ok|123"; a null key
			// or null params leaves out the third part.
			UnityUtils.call(method, code + "|" + msg + (key == null || params == null ? "" : "|" + params.get(key)));
		}

		/**
		 * Chat answers are always sent as code|message, whatever the key.
		 */
		public void onCallback(int code, String msg, ChatParam param) {
			UnityUtils.call(method, code + "|" + msg);
		}
	}

	private static SsjjFNSDK fn() {
		return SsjjFNSDK.getInstance();
	}

	private static MainActivity activity() {
		return MainActivity.getInstance();
	}

	public String getPlatformId() {
		// Each getter reads one named entry of the SDK config for the current activity.
		return fn().getConfig(activity(), "fnPlatformId");
	}

	public String getPlatformTag() {
		return fn().getConfig(activity(), "fnPlatformTag");
	}

	public String getRawFNPid() {
		return fn().getConfig(activity(), "fnRawPid");
	}

	public String getRawFNPTag() {
		return fn().getConfig(activity(), "fnRawPTag");
	}

	public String getSyChannel() {
		return fn().getConfig(activity(), "syChannel");
	}

	public String getFNGid() {
		return fn().getConfig(activity(), "fnGid");
	}

	public void initSDK() {
		// Both SDKs are started in turn, each reporting to its own Unity method, OnInit or
		// OnChatInit.
		fn().init(activity(), new ToUnity("OnInit", null));
		// Chat starts with whatever option ChatKit already holds.
		ChatKit.init(ChatKit.getOption(), new ToUnity("OnChatInit", null));
	}

	public void checkAppVersion() {
		fn().checkAppVersion(activity(), new ToUnity("OnCheckAppVersion", null));
	}

	public void login() {
		fn().login(activity(), new ToUnity("OnLogin", "uid"));
	}

	public void switchUser() {
		fn().switchUser(activity(), new ToUnity("OnSwitchUser", "uid"));
	}

	public void logout() {
		fn().logout(activity(), new ToUnity("OnLogout", null));
	}

	public void openJingmoAccount() {
		fn().showAccountSettings(activity(), new ToUnity("OnOpenJingmoAccount", null));
	}

	public void log(String type, String suid, String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		// No listener is passed, so role logging sends nothing back to Unity.
		fn().logRoleInfo(activity(), new SsjjFNParams().addObj("type", type).addObj("suid", suid).addObj("roleId", roleId)
				.addObj("roleName", roleName).addObj("roleLevel", roleLevel).addObj("serverId", serverId)
				.addObj("serverName", serverName));
	}

	public void pay(String money, String coinName, String rate, String productId, String productName, String productCount, String suid, String serverId, String roleId, String roleName, String roleLevel, String callbackInfo) {
		// callbackInfo goes in with the order and is read back from the answer's params, so Unity
		// can match OnPay to its request.
		fn().pay(activity(), new SsjjFNParams().addObj("money", money).addObj("coinName", coinName).addObj("rate", rate)
				.addObj("productId", productId).addObj("productName", productName).addObj("productCount", productCount)
				.addObj("suid", suid).addObj("serverId", serverId).addObj("roleId", roleId).addObj("roleName", roleName)
				.addObj("roleLevel", roleLevel).addObj("callbackInfo", callbackInfo), new ToUnity("OnPay", "callbackInfo"));
	}

	public void showAssistant() {
		fn().showFloatBar(activity(), true);
	}

	public void closeAssistant() {
		fn().showFloatBar(activity(), false);
	}

	public void exit() {
		// Both SDKs are released before the activity finishes; killing the process comes last, so
		// nothing after this method runs.
		fn().release(activity());
		ChatKit.release(new ToUnity("OnChatRelease", null));
		activity().finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void showExitDialog() {
		// The subclass still sends OnExit, then exits only on CODE_SUCCESS; any other code leaves
		// the game running.
		fn().showExitDialog(activity(), new ToUnity("OnExit", null) {
			public void onCallback(int code, String msg, SsjjFNParams params) {
				super.onCallback(code, msg, params);
				if (code == SsjjFNListener.CODE_SUCCESS) {
					exit();
				}
			}
		});
	}

	public void onKeycodeBack() {
		// The back key always goes through the exit dialog rather than leaving at once.
		showExitDialog();
	}

	public void isSurportRecharge() {
		// Answers at once, sending "true" or "false" from String.valueOf.
		UnityUtils.call("OnSurportRecharge", String.valueOf(fn().isSurportFunc("pay")));
	}

	public void handshankListener() {
		fn().invoke(activity(), "handshank_listener", new SsjjFNParams(), new ToUnity("OnHandshank", null));
	}

	public void handshankShowButton() {
		// No listener, so showing and hiding the button report nothing back.
		fn().invoke(activity(), "handshank_showButton", new SsjjFNParams(), null);
	}

	public void handshankHideButton() {
		fn().invoke(activity(), "handshank_hideButton", new SsjjFNParams(), null);
	}

	public void onNewIntent(Intent intent) {
		// The SDK gets each lifecycle event as text; onNewIntent includes the intent's string
		// form.
		fn().onLifecycle(activity(), "onNewIntent " + intent);
		ChatKit.onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the two codes reach the SDK; the result data goes to ChatKit alone.
		fn().onLifecycle(activity(), "onActivityResult " + requestCode + " " + resultCode);
		ChatKit.onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		fn().onLifecycle(activity(), "onStart");
		ChatKit.onStart();
	}

	public void onRestart() {
		fn().onLifecycle(activity(), "onRestart");
		ChatKit.onRestart();
	}

	public void onResume() {
		fn().onLifecycle(activity(), "onResume");
		ChatKit.onResume();
	}

	public void onPause() {
		fn().onLifecycle(activity(), "onPause");
		ChatKit.onPause();
	}

	public void onStop() {
		fn().onLifecycle(activity(), "onStop");
		ChatKit.onStop();
	}

	public void onDestroy() {
		fn().onLifecycle(activity(), "onDestroy");
		ChatKit.onDestroy();
	}
}
