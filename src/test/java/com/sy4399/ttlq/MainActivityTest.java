/*
 * Exercises MainActivity's calls from the game under Robolectric, launching a fresh activity
 * before each test with "Game" as the callback object. Unity messages are read back from the
 * "Unity" log tag, each as "object.method(param)", which the unity and last helpers turn into a
 * list and its final entry. Robolectric shadows supply alarms, telephony, connectivity, clipboard,
 * vibrator, toasts and dialogs, and a custom ActivityManager shadow supplies per-process memory
 * figures. Idling the main looper runs posted UI work before the assertions.
 */
package com.sy4399.ttlq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tools.Cocos2dxEditBoxDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowMemoryActivityManager.class)
public class MainActivityTest {
	/** Robolectric has no process memory figures: this one answers with fixed ones. */
	@Implements(ActivityManager.class)
	public static class ShadowMemoryActivityManager extends ShadowActivityManager {
		/**
		 * Answers with one MemoryInfo for any pids, giving the three figures the memory test
		 * expects: 300, 200 and 100.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			info.dalvikPss = 300;
			info.dalvikPrivateDirty = 200;
			info.dalvikSharedDirty = 100;
			return new Debug.MemoryInfo[] { info };
		}
	}

	/**
	 * Each test gets a fresh directory, deleted afterwards, for the SDK log file.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private MainActivity activity;

	@Before
	public void launch() {
		// setupActivity runs create, start and resume, so the SDK init and its OnInit message have
		// already happened when the test body starts.
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.setDefaultCallbackGameObj("Game");
		// Runs work posted during start-up so its messages are in the log before any assertion.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws if no Unity message was sent, because the index becomes -1.
	 */
	static String last() {
		return unity().get(unity().size() - 1);
	}

	/**
	 * Joins every message under the tag, one per line.
	 */
	static String logs(String tag) {
		StringBuilder logs = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			logs.append(item.msg).append('\n');
		}
		return logs.toString();
	}

	static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startKeepsScreenOnHidesBarsAndReportsDraws() {
		// The first Unity message is init's answer, code 0 with its text, in code|message form.
		assertTrue(unity().get(0).endsWith(".OnInit(0|init success)"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		View decor = activity.getWindow().getDecorView();
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		assertFalse(activity.getActionBar().isShowing());
		// The first line under the fn tag is the launch-mode message, compared exactly as the
		// activity writes it.
		assertEquals("luanch mode is2", ShadowLog.getLogsForTag("fn").get(0).msg);
		// Forcing a draw pass fires the activity's draw listener, which must ask Unity to
		// UpdateBGSize.
		decor.getViewTreeObserver().dispatchOnDraw();
		assertTrue(unity().contains("Game.UpdateBGSize()"));
	}

	@Test
	public void toastAndConfirmAnswerTheCallbackObject() {
		activity.toast("hello");
		activity.showConfirm("t", "m", "ok", "no", "OnConfirm");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Game.OnConfirm(1)", last());
	}

	@Test
	public void telephonyNamesKnownOperatorsOnly() {
		assertEquals("NONE", activity.getTelephony());
		// The code 46001 maps to the operator name asserted next; 31000 is not known and falls
		// back to NONE.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		assertEquals("中国联通", activity.getTelephony());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("31000");
		assertEquals("NONE", activity.getTelephony());
	}

	@Test
	public void networkStatusTellsWifiMobileAndNone() {
		// Robolectric's default: mobile data active, the Wi-Fi radio on but not connected
		assertEquals("2", activity.getNetworkStatus());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// Active connected Wi-Fi gives 3 and no active network gives 1, so the 2 above comes from
		// mobile data.
		assertEquals("3", activity.getNetworkStatus());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("1", activity.getNetworkStatus());
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("1", activity.getVersionCode());
		assertEquals("1.0.0", activity.getVersionName());
	}

	@Test
	public void restartSetsAnAlarmOnTheLaunchIntentAndEndsTheProcess() {
		// restartGame returns 0 after scheduling an alarm whose PendingIntent targets MainActivity
		// itself; ShadowProcess only records the kill, so the test keeps running.
		assertEquals(0, activity.restartGame(1000));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		PendingIntent operation = alarms.getNextScheduledAlarm().operation;
		assertEquals(MainActivity.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void sdkLogGathersLinesWhileDebugIsOnAndWritesThem() throws Exception {
		File file = folder.newFile();
		// Debug is on for the first telephony call and off for the later calls on the same path.
		activity.initSdkLog(file.getPath(), true);
		activity.getTelephony();
		activity.initSdkLog(file.getPath(), false);
		activity.getVersionName();
		activity.getTelephony();
		String log = activity.getSdkLog();
		// The log must end with the telephony line, and the file must match the returned log
		// exactly in UTF-8.
		assertTrue(log.endsWith("\n获取网络运营商"));
		assertEquals(log, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void navHideTimerHidesBarsAgainUntilItEnds() {
		View decor = activity.getWindow().getDecorView();
		// The timer reapplies the immersive flags every 100 ms, so flags cleared by hand come back
		// after one period.
		activity.StartNavHideTimer(100);
		decor.setSystemUiVisibility(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		// With immersion off, a timer tick leaves the cleared flags as they are.
		activity.SetEnableImeersionModel(false);
		decor.setSystemUiVisibility(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, decor.getSystemUiVisibility());
		activity.SetEnableImeersionModel(true);
		// After EndNavHideTimer, three more periods pass with no change.
		activity.EndNavHideTimer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0, decor.getSystemUiVisibility());
	}

	@Test
	public void cpuValuesComeFromTheSystemFiles() throws Exception {
		File max = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		// Compares against the real host file when it is readable and otherwise expects N/A, so
		// the test holds with or without that file.
		assertEquals(max.canRead() ? Files.readAllLines(max.toPath()).get(0).trim() : "N/A", activity.GetMaxCpuFreq());
		String name = activity.GetCpuName();
		String cpuinfo = new String(Files.readAllBytes(new File("/proc/cpuinfo").toPath()));
		// CpuManager returns the text after the colon, so a found name appears in cpuinfo as ":
		// name"; N/A is accepted only when no "model name" line exists.
		assertTrue(name.equals("N/A") ? !cpuinfo.contains("model name") : cpuinfo.contains(": " + name));
	}

	@Test
	public void memoryFiguresComeFromTheSystem() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 1610612736 bytes divided by 1024 twice is 1536, the string GetFreeMem must return.
		info.availMem = 1610612736L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		assertEquals("1536", activity.GetFreeMem());
		// These three come from the memory shadow at the top of the class.
		assertEquals(300, activity.GetTotalPssMem());
		assertEquals(200, activity.GetTotalPrivateDirtyMem());
		assertEquals(100, activity.GetTotalSharedDirtyMem());
	}

	@Test
	public void qqGroupJoinsOnlyWhenSomethingHandlesIt() {
		// By default any intent resolves, so the join starts an activity whose data ends with the
		// URL-encoded "&k=abc".
		assertTrue(activity.joinQQGroupNative("abc"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dabc"));
		// checkActivities(true) makes unresolvable intents fail, and then the same call returns
		// false.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(activity.joinQQGroupNative("abc"));
	}

	@Test
	public void clipboardGetsTheText() {
		activity.CopyToClipBoard("copied");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void clickShakeVibratesOneSecond() {
		activity.ClickShake();
		// Vibration pattern: no delay, then 1000 ms on.
		assertArrayEquals(new long[] { 0, 1000 }, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
	}

	@Test
	public void editBoxShowsTheFieldAndSendsTheTypedText() {
		// All arguments are strings: content, maxLength 8, x 10, y 20, text size 24, width 300,
		// height 60, single 1.
		activity.showeditBox("hello", "8", "10", "20", "24", "300", "60", "1");
		idle();
		Cocos2dxEditBoxDialog dialog = (Cocos2dxEditBoxDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText field = (EditText) dialog.getCurrentFocus();
		FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) field.getLayoutParams();
		assertEquals(List.of(10, 20, 300, 60), List.of(place.leftMargin, place.topMargin, place.width, place.height));
		assertEquals(24f, field.getTextSize(), 0);
		// setText passes through the LengthFilter and keeps only the first 8 characters.
		field.setText("typed more than eight");
		assertEquals("typed mo", field.getText().toString());
		// This overload calls the listener with no key event, so it sends FinishInput and
		// dismisses.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Game.FinishInput(typed mo)", last());
		assertFalse(dialog.isShowing());
		// The second call reuses the same dialog and field, shows it again and replaces the
		// content.
		activity.showeditBox("again", "8", "1", "2", "24", "300", "60", "1");
		idle();
		assertTrue(dialog.isShowing());
		assertEquals("again", field.getText().toString());
	}

	@Test
	public void editBoxCancelsOnBadNumbersAndOnResume() {
		// "ten" is not a number: the parse error's message is toasted and CanelInput is sent
		// instead of showing a field.
		activity.showeditBox("hello", "8", "ten", "20", "24", "300", "60", "1");
		idle();
		assertEquals("Game.CanelInput()", last());
		assertEquals("For input string: \"ten\"", ShadowToast.getTextOfLatestToast());
		activity.showeditBox("hello", "8", "10", "20", "24", "300", "60", "1");
		idle();
		// Resuming the activity cancels an open edit box, which sends a second CanelInput through
		// the cancel listener.
		activity.onResume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("Game.CanelInput()", "Game.CanelInput()"), unity().subList(unity().size() - 2, unity().size()));
	}

	@Test
	public void notificationsPostAfterTheirAlarmAndClear() {
		// Two alarms are set: a one-shot at 60 s and a daily repeat at 3600 s, with ids 0 and 1.
		activity.ShowNotification("ttlq", "Energy", "Full", 60, false);
		activity.ShowNotification("ttlq", "Daily", "Come back", 3600, true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(1).interval);
		// Firing the first alarm delivers its broadcast to AndroidNotificator, which posts the
		// Energy notification.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full", notification.extras.getString(Notification.EXTRA_TEXT));
		// Clearing cancels both scheduled alarms by id and removes the posted notification.
		activity.ClearNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
	}
}
