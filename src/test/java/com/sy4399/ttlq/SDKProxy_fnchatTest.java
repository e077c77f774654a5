/*
 * Robolectric tests that drive MainActivity the way the game's Unity scripts do. Each test checks
 * the messages Unity receives, read through unity() and last(), and the Android log lines under
 * the tags fnsdk and ChatKit. Every test builds its own activity and calls start() to run it up to
 * resumed. It then makes its calls and checks the answers after idle().
 */
package com.sy4399.ttlq;

import static com.sy4399.ttlq.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKProxy_fnchatTest {
	/**
	 * Built but not yet set up, so a test can change the activity before onCreate runs; start()
	 * does the setup.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private final MainActivity activity = controller.get();

	private MainActivity start() {
		controller.setup();
		// Answers to Unity are addressed to this object, so every expected message begins with
		// "Game.".
		activity.setDefaultCallbackGameObj("Game");
		idle();
		return activity;
	}

	@Test
	public void sdkSwitchedOffBeforeStartIsNotInitialised() {
		// Enabled is the default. Switching it off before setup must leave Unity with no messages
		// at all.
		assertTrue(activity.isSDKEnabled());
		activity.SetSDKEnabled(false);
		start();
		assertFalse(activity.isSDKEnabled());
		assertTrue(unity().isEmpty());
	}

	@Test
	public void platformIdsComeFromTheAppSettings() {
		start();
		assertEquals(List.of("1", "fn", "1", "fn", "official", "1"), List.of(activity.getPlatformId(), activity.getPlatformTag(),
				activity.getRawFNPid(), activity.getRawFNPTag(), activity.getSyChannel(), activity.getFNGid()));
	}

	@Test
	public void initAndVersionCheckAnswerUnity() {
		start().checkAppVersion();
		idle();
		assertTrue(unity().get(1).endsWith(".OnChatInit(0|init success)"));
		assertEquals("Game.OnCheckAppVersion(0|no update)", last());
	}

	@Test
	public void accountCallsAnswerWithTheUser() {
		start().login();
		idle();
		// The login answer ends "|<uid>)". Cutting the known prefix and the closing parenthesis
		// leaves the uid, so "Game.OnLogin(0|login success|guest-42)" gives "guest-42".
		String user = last().substring("Game.OnLogin(0|login success|".length(), last().length() - 1);
		activity.openJingmoAccount();
		idle();
		assertEquals("Game.OnOpenJingmoAccount(0|account " + user + ")", last());
		activity.switchUser();
		idle();
		// switchUser clears the uid and logs in again, which draws a new random guest uid, so the
		// answer cannot name the old user.
		assertNotEquals("Game.OnSwitchUser(0|login success|" + user + ")", last());
		activity.logout();
		// After logout the uid is null, so the account call answers code 1 "not logged in".
		activity.openJingmoAccount();
		idle();
		assertEquals(List.of("Game.OnLogout(0|logout success)", "Game.OnOpenJingmoAccount(1|not logged in)"),
				unity().subList(unity().size() - 2, unity().size()));
	}

	@Test
	public void roleLogAndOrderReachTheSdkAndPayAnswersUnpaid() {
		start().log("levelUp", "s1", "r1", "hero", "10", "9", "north");
		activity.pay("6", "gold", "10", "p1", "60 gold", "1", "s1", "9", "r1", "hero", "10", "order-1");
		idle();
		// SsjjFNParams is a HashMap, so the log shows "role {key=value, ...}". Only the prefix and
		// one pair are checked because the map's order is not fixed.
		assertTrue(logs("fnsdk").contains("role {") && logs("fnsdk").contains("roleName=hero"));
		assertTrue(logs("fnsdk").contains("pay {") && logs("fnsdk").contains("productName=60 gold"));
		// pay always answers code 1 "unpaid", and the answer carries the order id.
		assertEquals("Game.OnPay(1|unpaid|order-1)", last());
	}

	@Test
	public void assistantAndGamepadCallsReachTheSdk() {
		start().showAssistant();
		activity.closeAssistant();
		idle();
		assertTrue(logs("fnsdk").contains("float bar shown: true\nfloat bar shown: false\n"));
		assertTrue(activity.isSurportHandshank());
		// The listener must be stored first, since the show and hide log lines report whether it
		// exists and expect true.
		activity.handshankListener();
		activity.handshankShowButton();
		assertTrue(logs("fnsdk").contains("handshank_showButton: listener true, button shown true"));
		activity.handshankHideButton();
		assertTrue(logs("fnsdk").contains("handshank_hideButton: listener true, button shown false"));
		// invoke logs the call name and returns false for anything but the listener and button
		// calls. The event is therefore not consumed and nothing is logged after that line.
		assertFalse(activity.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0)));
		assertTrue(logs("fnsdk").endsWith("invoke handshank_dispatchGenericMotionEvent\n"));
	}

	@Test
	public void exitReleasesSdkAndChatThenEndsTheProcess() {
		start().exit();
		idle();
		assertTrue(logs("fnsdk").endsWith("release\n"));
		assertEquals("Game.OnChatRelease(0|released)", last());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("sdk log", activity.getSdkLog());
	}

	@Test
	public void exitDialogFromBackKeyCancelsAndFromShowExitDialogConfirms() {
		// The back key opens the exit dialog. Its Cancel button answers code 2, and the activity
		// keeps running.
		start().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Game.OnExit(2|cancel)", last());
		assertFalse(activity.isFinishing());
		activity.showExitDialog();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(unity().contains("Game.OnExit(0|exit)"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdkCallTellsWhetherRechargeIsSupported() {
		start().sdkCall("isSurportRecharge", "");
		idle();
		assertEquals("Game.OnSurportRecharge(true)", last());
	}

	@Test
	public void lifecycleReachesSdkAndChat() {
		// Request code 7 and result code 3 appear as "onActivityResult 7 3". The controller's
		// restart() runs onRestart then onStart, so both lines follow onStop, and both logs must
		// end with onDestroy.
		start().startActivityForResult(new Intent("pick"), 7);
		shadowOf(activity).receiveResult(new Intent("pick"), 3, null);
		controller.newIntent(new Intent("again")).pause().stop().restart().destroy();
		String expected = "onActivityResult 7 3\nonNewIntent Intent { act=again }\nonPause\nonStop\nonRestart\nonStart\n";
		assertTrue(logs("fnsdk").contains(expected) && logs("fnsdk").endsWith("onDestroy\n"));
		assertTrue(logs("ChatKit").contains(expected) && logs("ChatKit").endsWith("onDestroy\n"));
	}
}
