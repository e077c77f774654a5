package com.sy4399.ttlq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvelor.chat.sdk.kit.ChatKit;
import com.lanvelor.chat.sdk.kit.ChatParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: Robolectric launches MainActivity as Android does, then the calls below
 * are those that the game's Unity scripts make. What comes back, and what Unity receives, is
 * printed. Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void play() {
		// Sends the Android log lines, including what Unity would receive, to standard output.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.setDefaultCallbackGameObj("GameRoot");
		activity.login();
		activity.pay("6", "gold", "10", "p1", "60 gold", "1", "s1", "1", "r1", "hero", "10", "order-1");
		activity.showeditBox("hello", "20", "10", "10", "24", "300", "60", "1");
		// Runs the tasks waiting on the main looper, so the edit box has been shown before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("edit box showing: " + ShadowDialog.getLatestDialog().isShowing());
		System.out.println("getNetworkStatus: " + activity.getNetworkStatus());
		ChatParam message = new ChatParam();
		message.put("message", "hi");
		// Calls the chat kit directly, without going through MainActivity. The lambda prints
		// whatever answer comes back.
		Object sent = ChatKit.invoke("sendMessage", message, (code, msg, param) -> System.out.println("ChatBack: " + code + " " + msg + " " + param));
		System.out.println("ChatKit.invoke sendMessage: " + sent);
	}
}
