package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Stand-in for the platform SDK's call parameters, which is not rebuilt here: a map of named values.
 */
public class SsjjFNParams extends HashMap<String, Object> {
	public SsjjFNParams addObj(String key, Object value) {
		put(key, value);
		return this;
	}
}
