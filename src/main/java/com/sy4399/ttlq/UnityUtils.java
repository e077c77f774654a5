package com.sy4399.ttlq;

import com.unity3d.player.UnityPlayer;

/**
 * Every Java-to-Unity result goes through call, to the game object that the game's scripts set.
 */
public class UnityUtils {
	private static String defaultCallbackGameObj;

	public static void setDefaultCallbackGameObj(String gameObj) {
		defaultCallbackGameObj = gameObj;
	}

	/**
	 * Until setDefaultCallbackGameObj runs, messages go to a null object name.
	 */
	public static void call(String method, String param) {
		UnityPlayer.UnitySendMessage(defaultCallbackGameObj, method, param);
	}
}
