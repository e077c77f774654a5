/*
 * Hosts the Unity player and bridges game-script calls to a platform SDK wrapper, device queries
 * and native UI. Most SDK-facing methods write a line to the debug log and then post the SDK call
 * with runOnUiThread, so the game thread can call them. Lifecycle callbacks are forwarded to the
 * same SDKProxy instance. The window is kept in sticky immersive full screen by reapplying system
 * UI flags after draws, on resume, when the edit box closes and on an optional repeating timer.
 * Text input goes through a Handler message that creates or reuses a single Cocos2dxEditBoxDialog.
 */
package com.sy4399.ttlq;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.unity3d.player.UnityPlayerActivity;

import tools.Cocos2dxEditBoxDialog;
import tools.SdkLogger;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set in onCreate to the most recently created activity and null before that, so static
	 * callers must not use getInstance before creation.
	 */
	private static MainActivity _instance = null;
	/**
	 * Single proxy that receives every SDK call and every forwarded lifecycle callback in this
	 * class.
	 */
	private SDKProxy sdk = new SDKProxy_fnchat();
	/**
	 * System UI flags captured in onCreate before HideNavigation changes them; restored when the
	 * edit box closes while immersion is disabled.
	 */
	private int defaultModel;
	private boolean isSurportHandshank = true;
	/**
	 * Static, so it is created once when the class loads; every delayed hide-navigation runnable
	 * is posted to it.
	 */
	private static Handler mHandle = new Handler();
	/**
	 * Delay in milliseconds used by both the draw listener and the repeating timer;
	 * StartNavHideTimer overwrites it.
	 */
	private int hideDelayTime = 2000;
	private boolean enableImmersionModel = true;
	/**
	 * Cleared by EndNavHideTimer; the timer runnable reads it on its next run and stops reposting
	 * itself.
	 */
	private boolean continueHideNavigation = true;
	/**
	 * Full-screen flags without sticky immersion, applied while the edit box is shown.
	 */
	private int baseFullScreenModel = View.SYSTEM_UI_FLAG_LOW_PROFILE
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	/**
	 * Same flags plus IMMERSIVE_STICKY; InImmersionModel compares for exact equality, so any
	 * differing flag causes them to be reapplied.
	 */
	private int ImmersionModel = baseFullScreenModel | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	/**
	 * Created in onCreate and null before it, so showeditBox depends on onCreate having run.
	 */
	private static Handler handler;
	/**
	 * At most one dialog exists; null means none is showing or it was dismissed by
	 * hideditBoxMessage.
	 */
	Cocos2dxEditBoxDialog showdialog;
	
	private Vibrator mVibrator;


	public static MainActivity getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the launch-mode lookup below, which reads the activity back through
		// getInstance.
		_instance = this;
		if (sdk.isSDKEnabled()) {
			initSDK();
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The default flags must be read before HideNavigation overwrites them, or
		// ResetDefaultModel would restore the immersive flags.
		GetDefaultModel();
		HideNavigation();
		ShowScreenChange();
		
		// Only message 1 is handled: it drops to the non-sticky full-screen flags and then shows
		// or updates the edit box.
		handler = new Handler(){
		    @Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					SetBaseFullScreen();
					showeditBoxMessage(msg);
					break;
				}
			}
		};

		// Only logs the launch mode; any lookup failure is swallowed, so it cannot affect startup.
		try {
			ComponentName componentName = new ComponentName(MainActivity.getInstance(), MainActivity.getInstance().getClass()
					.getName());
			ActivityInfo info = MainActivity.getInstance().getPackageManager().getActivityInfo(componentName, 0);
			Log.i("fn", "luanch mode is" + info.launchMode);
			setSdkLog("luanch mode is" + info.launchMode);
		} catch (Exception e) {
		} // getActivityInfo throws NameNotFoundException

	}

	public boolean isSDKEnabled() {
		return sdk.isSDKEnabled();
	}

	public void SetSDKEnabled(boolean able) {
		sdk.SetSDKEnabled(able);
	}

	public String getPlatformId() {
		// Each getter records the value it returns through setSdkLog, which writes only while
		// debug logging is on.
		String re = sdk.getPlatformId();
		setSdkLog("当前平台id：" + re);
		return re;
	}

	public String getPlatformTag() {
		String re = sdk.getPlatformTag();
		setSdkLog("当前平台tag：" + re);
		return re;
	}

	public String getRawFNPid() {
		String re = sdk.getRawFNPid();
		setSdkLog("当前平台RawFNPid：" + re);
		return re;
	}

	public String getRawFNPTag() {
		String re = sdk.getRawFNPTag();
		setSdkLog("当前平台RawFNPTag：" + re);
		return re;
	}
	
	public String getSyChannel() {
		String re = sdk.getSyChannel();
		setSdkLog("当前平台渠道channel：" + re);
		return re;
	}
	
	public String getFNGid() {
		String re = sdk.getFNGid();
		setSdkLog("当前平台fnId：" + re);
		return re;
	}

	public void initSDK() {
		// On the UI thread runOnUiThread runs at once, so the call from onCreate initialises
		// synchronously; from other threads it is queued.
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.initSDK();
			}
		});
	}

	public void checkAppVersion() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.checkAppVersion();
			}
		});
	}

	public void login() {
		// The first line is logged on the caller's thread and the second on the UI thread after
		// sdk.login returns, not when the login itself finishes.
		setSdkLog("登录游戏");
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.login();
				setSdkLog("登录游戏完成");
			}
		});
	}

	public void switchUser() {
		setSdkLog("切换帐号");
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.switchUser();
				setSdkLog("切换帐号完成");
			}
		});
	}

	public void logout() {
		setSdkLog("注销游戏");
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.logout();
				setSdkLog("注销游戏完成");
			}
		});
	}

	public void openJingmoAccount() {
		setSdkLog("静默帐号设置");
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.openJingmoAccount();
				setSdkLog("openJingmoAccount");
			}
		});
	}

	public void log(final String type, final String suid, final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName) {
		// All parameters are logged in one line before the SDK call is posted.
		setSdkLog("游戏日志-type：" + type + ",suid:" + suid + ",roleId:" + roleId + ",roleName:" + roleName + ",roleLevel:" + roleLevel + ",serverId:" + serverId + ",serverName:" + serverName);
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.log(type, suid, roleId, roleName, roleLevel, serverId, serverName);
			}
		});
	}

	public void pay(final String money, final String coinName, final String rate, final String productId, final String productName, final String productCount, final String suid, final String serverId, final String roleId, final String roleName, final String roleLevel, final String callbackInfo) {
		setSdkLog("游戏充值-money：" + money + ",coinName:" + coinName + ",rate:" + rate + ",productId:" + productId + ",productName:" + productName + ",productCount:" + productCount + ",suid:" + suid + ",serverId:" + serverId + ",roleId:" + roleId + ",roleName:" + roleName + ",roleLevel:" + roleLevel + ",callbackInfo:" + callbackInfo);
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.pay(money, coinName, rate, productId, productName, productCount, suid, serverId, roleId, roleName, roleLevel, callbackInfo);
				setSdkLog("充值完成");
			}
		});
	}

	public void showAssistant() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.showAssistant();
				setSdkLog("显示小助手:showAssistant()");
			}
    	});
	}

	public void closeAssistant() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.closeAssistant();
				setSdkLog("关闭小助手:closeAssistant()");
			}
    	});
	}

	public void exit() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.exit();
				// After exit the accumulated log buffer is reset to a fixed string, discarding
				// earlier lines.
				SdkLogger.sdkLog = "sdk log";
			}
		});
	}

	public void showExitDialog() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.showExitDialog();
			}
		});
	}

	/**
	 * Called from onKeyDown for the back key, so back handling is left entirely to the SDK.
	 */
	public void onKeycodeBack() {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				sdk.onKeycodeBack();
			}
		});
	}

	public void setDefaultCallbackGameObj(final String gameObj) {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				UnityUtils.setDefaultCallbackGameObj(gameObj);
			}
		});

	}

	public void toast(final String msg) {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				AlertUtils.toast(msg);
			}
		});
	}

	public void showConfirm(final String title, final String msg, final String okLabel, final String cancelLabel,
			final String callback) {
		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				AlertUtils.showConfirm(title, msg, okLabel, cancelLabel, callback);
			}
		});
	}

	public String getTelephony() {
		setSdkLog("获取网络运营商");
		// Stays "NONE" when the SIM operator is empty or unrecognised; only the unrecognised case
		// logs a failure.
		String res = "NONE";
		
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = tel.getSimOperator();
		if (simOperator != null && simOperator.length() > 0) {
			// A few fixed operator codes are mapped to carrier names; any other non-empty code
			// falls through to the failure branch.
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				setSdkLog("当前网络运营商：中国移动");
				res = "中国移动";
			} else if (simOperator.equals("46001")) {
				setSdkLog("当前网络运营商：中国联通");
				res = "中国联通";
			} else if (simOperator.equals("46003")) {
				setSdkLog("当前网络运营商：中国电信");
				res = "中国电信";
			} else {
				setSdkLog("获取网络运营商失败");
			}
		}

		return res;
	}

	/**
	 * The return value is "1" for no network, "2" for a usable non-WiFi network, and "3" when WiFi
	 * is connected.
	 */
	public String getNetworkStatus() {
		// Defaults to "1" when there is no active network or it is not available.
		String result = "1";
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			result = "2";
			// WiFi is checked separately, so with mobile data active and WiFi disconnected the
			// result stays "2".
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()) {
				result = "3";
			}
		}
		return result;
	}
	public String getVersionCode()
	{
		// Returned unchanged if the package lookup throws.
		String verCode = "unknow";
		try
		{
		     // The int versionCode becomes a String through concatenation, e.g. 12 gives "12".
		     verCode =  getPackageManager().getPackageInfo(getPackageName(), 0).versionCode+"";
		}
		catch (Exception e) {}
		return verCode;
	}
	
	public String getVersionName() 
	{
		String verName = "unknow";
		try
		{
		     verName =  getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (Exception e) {}
		return verName;
	}
    /**
     * Schedules the launch intent with AlarmManager at now plus delayTime, then kills its own
     * process, so in practice callers only ever see -1, from an exception raised before the kill.
     */
    public int restartGame(long delayTime) {
        int res = 0;
        try {
        	SdkLogger.log("重启游戏");
            Context mContext = getBaseContext();
			// getLaunchIntentForPackage returns null when there is no launcher activity, and the
			// setFlags call then throws into the -1 path.
			Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so only
			// the latest restart is scheduled.
			PendingIntent restartIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
			// 定时重新启动应用，然后结束当前进程
			AlarmManager mgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
			// RTC uses wall-clock time and does not wake the device, so the relaunch may wait
			// until the device is awake.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayTime,restartIntent);
			android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            res = -1;
        }

        return res;
    }
    
    public void sdkCall(final String func,final String param)
    {
    	MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					// Only "isSurportRecharge" is acted on; any other func value does nothing.
					if(func.equals("isSurportRecharge"))
					{
						setSdkLog("isSurportRecharge on call");
						sdk.isSurportRecharge();
					}
				}
				catch (Exception e) {
					// If the SDK call throws, the game is told recharge is unsupported instead of
					// receiving no answer.
					UnityUtils.call("OnSurportRecharge", "false");
				}
				
			}
		});
    }
    
	public void initSdkLog(String path,boolean isOpen)
	{
		// Sets the path and the debug flag that setSdkLog checks before it appends or writes
		// anything.
		SdkLogger.sdkLogPath = path;
		SdkLogger.IsOpenDebug = isOpen;
	}
	
	public String getSdkLog()
	{
		return SdkLogger.sdkLog;
	}
	
	/**
	 * Synchronized on the activity so calls from the game and UI threads append whole lines; the
	 * buffer grows until exit resets it.
	 */
	public synchronized void setSdkLog(String log)
	{
		if(SdkLogger.IsOpenDebug)
		{
			SdkLogger.sdkLog += "\n";
			SdkLogger.sdkLog += log;
			SdkLogger.writeSDKLog();
		}
	}
	
	
	public boolean isSurportHandshank() {
		// Asks the SDK on every call and overwrites the cached field.
		isSurportHandshank = SsjjFNSDK.getInstance().isSurportFunc("handshank");
		if(isSurportHandshank) SdkLogger.log("sdk支持手柄操作");
		else SdkLogger.log("sdk不支持手柄操作");
		return isSurportHandshank;
	}

	public void handshankListener() {
		sdk.handshankListener();
	}

	public void handshankShowButton() {
		sdk.handshankShowButton();
	}

	public void handshankHideButton() {
		sdk.handshankHideButton();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// When the SDK supports it, key events go to the SDK first; only if its invoke returns
		// false does normal dispatch run.
		if(SsjjFNSDK.getInstance().isSurportFunc("handshank_dispatchKeyEvent")){
			SsjjFNParams params = new SsjjFNParams();
			params.addObj("KeyEvent", event);
			params.addObj("superResult", false);
			if(SsjjFNSDK.getInstance().invoke(this, "handshank_dispatchKeyEvent", params, null))
			{
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if(SsjjFNSDK.getInstance().isSurportFunc("handshank_dispatchGenericMotionEvent")){
			SsjjFNParams params = new SsjjFNParams();
			params.addObj("MotionEvent", event);
			params.addObj("superResult", false);
			// Unlike key events, the SDK result is returned directly, so super is not called when
			// the feature is supported.
			return SsjjFNSDK.getInstance().invoke(this, "handshank_dispatchGenericMotionEvent", params, null);
		}
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if(SsjjFNSDK.getInstance().isSurportFunc("handshank_onGenericMotionEvent")){
			SsjjFNParams params = new SsjjFNParams();
			params.addObj("MotionEvent", event);
			params.addObj("superResult", false);
			return SsjjFNSDK.getInstance().invoke(this, "handshank_onGenericMotionEvent", params, null);
		}
		return super.onGenericMotionEvent(event);
	}
	
	//============================================沉浸式===================================================
	private void GetDefaultModel() {
		defaultModel = getWindow().getDecorView().getSystemUiVisibility();
	}
	
	private void ResetDefaultModel() {
		getWindow().getDecorView().setSystemUiVisibility(defaultModel);
	}
	
	private  boolean isEnableImeersionModel(){
		// Immersive flags need API level 19 (KitKat) or higher, so older devices never enter this
		// mode.
		return enableImmersionModel&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}
	
	private Boolean InBaseFullScreenModel() {
		// Exact equality: any extra or missing flag counts as not in this mode.
		return getWindow().getDecorView().getSystemUiVisibility() == baseFullScreenModel;
	}
	
	private Boolean InImmersionModel() {
		return getWindow().getDecorView().getSystemUiVisibility() == ImmersionModel;		
	}
	
	public void SetEnableImeersionModel(boolean val) {
		enableImmersionModel = val;
	}
	
	private void HideActionBar() {
		// getActionBar returns null when the theme has no action bar; the resulting exception is
		// caught in HideNavigation.
		ActionBar actionBar = getActionBar();
		actionBar.hide();
	}
	
	private void SetBaseFullScreen(){
		try
		{
			// Skips the setSystemUiVisibility call when the flags already match exactly.
			if (!InBaseFullScreenModel()) {
				getWindow().getDecorView().setSystemUiVisibility(baseFullScreenModel );
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	private void HideNavigation() {
		try
		{
			// Reapplies sticky immersion and hides the action bar only when the exact flag set is
			// not already present; exceptions are swallowed.
			if (isEnableImeersionModel())
			 {
				if(!InImmersionModel())
				{
					getWindow().getDecorView().setSystemUiVisibility(ImmersionModel);
					HideActionBar();						   
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	
	private void ShowScreenChange()
	{
		View activityView =  findViewById (android.R.id.content).getRootView();
		
		// Every draw of the root view posts its own delayed hide and tells the game to update its
		// background size.
		activityView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
			@Override
			public void onDraw() {
				mHandle.postDelayed(new Runnable() {
					  @Override
					  public void run()
					  {
						  if(isEnableImeersionModel()){
							  HideNavigation();
						  }
						  
					  }
					},hideDelayTime);
				UnityUtils.call("UpdateBGSize", "");	
			}
		});
	}
	
	
	private Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
           try
           {
            	if(continueHideNavigation)
            	{
            		// Reposts itself before hiding, so the cycle repeats every hideDelayTime ms
            		// until the flag is cleared.
            		mHandle.postDelayed( this, hideDelayTime);
            		HideNavigation();
            	}
           }
           catch(Exception e)
           {
	            
	       }
	    }
	};
	
	public void StartNavHideTimer(int time) {
		continueHideNavigation = true;
		// The new delay also applies to the draw listener's later hides.
		hideDelayTime = time;
		mHandle.postDelayed(runnable , hideDelayTime);
	}
	
	public void EndNavHideTimer() {
		continueHideNavigation = false;
	}

	private ActivityManager mActivityManager = null;
	
    public String GetMaxCpuFreq() {
    	return CpuManager.GetMaxCpuFreq();
    }
    
    public String GetMinCpuFreq() {
    	return CpuManager.GetMinCpuFreq();
    }
    
    public String GetCurCpuFreq() {
    	return CpuManager.GetCurCpuFreq();
    }
    
    public String GetCpuName() {
    	return CpuManager.GetCpuName();
    }
    
    public String GetFreeMem() {
    	// The ActivityManager is fetched lazily once and shared by the memory methods below.
    	if (mActivityManager == null) {
    		mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	}
    	ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    	mActivityManager.getMemoryInfo(memoryInfo);
    	long memSize = memoryInfo.availMem;
    	// availMem is in bytes; integer division gives whole megabytes, e.g. 1610612736 gives
    	// "1536".
    	return String.valueOf(memSize / 1024 / 1024);
    }
    
    public int GetTotalPrivateDirtyMem() {
    	if (mActivityManager == null) {
    		mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	}
    	int pid = android.os.Process.myPid();
    	// A one-element array holding this process's pid, so getProcessMemoryInfo returns exactly
    	// one entry.
    	int[] memids = new int[1];
    	memids[0] = pid;
    	Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		// Debug.MemoryInfo totals are reported in kilobytes.
		return memoryInfo[0].getTotalPrivateDirty();
    }
    
    public int GetTotalPssMem() {
    	if (mActivityManager == null) {
    		mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	}
    	int pid = android.os.Process.myPid();
    	int[] memids = new int[1];
    	memids[0] = pid;
    	Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		return memoryInfo[0].getTotalPss();
    }
    
    public int GetTotalSharedDirtyMem() {
    	if (mActivityManager == null) {
    		mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	}
    	int pid = android.os.Process.myPid();
    	int[] memids = new int[1];
    	memids[0] = pid;
    	Debug.MemoryInfo[] memoryInfo = mActivityManager.getProcessMemoryInfo(memids);
		return memoryInfo[0].getTotalSharedDirty();
    }
    
    
	@Override
	protected void onNewIntent(Intent paramIntent)
	{
		super.onNewIntent(paramIntent);
		sdk.onNewIntent(paramIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		sdk.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		sdk.onResume();
		// Any open edit box is closed on resume, and the game is told input was cancelled before
		// immersion is reapplied.
		hideditBoxMessage();
		HideNavigation();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sdk.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		sdk.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// The SDK is torn down before super.onDestroy, the reverse of the other callbacks, which
		// call super first.
		sdk.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// The back key is always consumed and never reaches the default handling, which would
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onKeycodeBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showeditBox(String content,String strmaxlength,String strx,String stry,String size,String strwidth,String strheight,String strsingle)
	{
	  	  try
	  	  {
	  		Message tempMsg = new Message();
	  		tempMsg.what = 1;
	  		// Any non-numeric argument throws NumberFormatException, which cancels input in the
	  		// game and toasts the message.
	  		int x = Integer.parseInt(strx);
	  		int y = Integer.parseInt(stry);
	  		int maxlength = Integer.parseInt(strmaxlength);
	  		int fontsize = Integer.parseInt(size);	  		
	  		int width = Integer.parseInt(strwidth);
	  		int height = Integer.parseInt(strheight);
	  		int single = Integer.parseInt(strsingle);
	  		tempMsg.obj = new Cocos2dxEditBoxDialog.EditBoxMessage(content, 0, 1, 0, maxlength, x, y, fontsize, width, height,single);
	  		// The dialog is built by the handler on the thread that created it in onCreate, not on
	  		// the caller's thread.
	  		handler.sendMessage(tempMsg);
	  	  } 
	  	  catch(Exception e)
	  	  {
	  		UnityUtils.call("CanelInput", "");
	  		toast(e.getMessage());
	  	  }
	} 
	
	private void SetDismissListener() {
		showdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				// Restores the flags captured at startup when immersion is off, otherwise
				// reapplies sticky immersion.
				if (!isEnableImeersionModel())
					ResetDefaultModel();
				else
				    HideNavigation();
			}
		});
	}
	
	private void showeditBoxMessage(Message msg) {
		try
		{
			Cocos2dxEditBoxDialog.EditBoxMessage editBoxMessage =  (Cocos2dxEditBoxDialog.EditBoxMessage)msg.obj;
			// An existing dialog is updated in place; a new one gets the dismiss listener only
			// once, when it is created.
			if(showdialog!=null)
			{
				showdialog.UpdateLayoutParams(editBoxMessage.content, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy, editBoxMessage.size, editBoxMessage.width, editBoxMessage.height, editBoxMessage.single);
			}
			else
			{
			showdialog = new Cocos2dxEditBoxDialog(this, "", editBoxMessage.content, 6, 1, 0, editBoxMessage.maxLength, editBoxMessage.posx, editBoxMessage.posy, editBoxMessage.size, editBoxMessage.width, editBoxMessage.height,editBoxMessage.single);
			SetDismissListener();
			}	
			showdialog.show();
		}
		catch(Exception e)
		{
			UnityUtils.call("CanelInput", "");
			toast(e.getMessage());
		}
	}
	public void hideditBoxMessage()
	{
		// Does nothing when no dialog exists; otherwise the game gets CanelInput, the same signal
		// as a failed open.
		if(showdialog!=null)
		{
			showdialog.dismiss();
			showdialog = null;
			UnityUtils.call("CanelInput", "");
		}
	}
	public boolean joinQQGroupNative(String key) {
		boolean flag = false;
		try {
			Intent intent = new Intent();
			// The key is appended unencoded to the end of a fixed URI.
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
			startActivity(intent);
			flag = true;
		} catch (Exception e) {
			// 未安装手Q或安装的版本不支持
		}
		return flag;
	}
	
	public void CopyToClipBoard(String text){
		// Any failure to copy is silently ignored.
		try{	
			ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData textCd = ClipData.newPlainText("data", text);
			cm.setPrimaryClip(textCd);
		}
		catch(Exception e)
		{	
		}
	}
	
	
		public void ShowNotification(String pAppName,String pTitle, String pContent, int pDelaySecond, boolean pIsDailyLoop)
		{
			AndroidNotificator.ShowNotification(pAppName,pTitle,pContent,pDelaySecond, pIsDailyLoop);
		}
		
		public void ClearNotification()
		{
			AndroidNotificator.ClearNotification();
		}
		
		//震动1秒
		public void ClickShake(){
			 mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
             // The pattern waits 0 ms, then vibrates for 1000 ms; repeat index -1 means it plays
             // once.
             mVibrator.vibrate(new long[]{0, 1000}, -1);
		}
		
		
}
