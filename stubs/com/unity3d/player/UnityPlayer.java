package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: each message for the game's
 * scripts is written to the Android log (tag "Unity"), so a run shows what the game would receive.
 */
public class UnityPlayer {
	/**
	 * This stub only logs the message, unlike Unity, which delivers it to the named object's
	 * method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String param) {
		Log.i("Unity", gameObject + "." + method + "(" + param + ")");
	}
}
