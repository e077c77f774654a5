package com.lanvelor.chat.sdk.impl.api;

/**
 * Creates an interface's implementation, the class named after it with "Impl" appended.
 */
public class ApiFactory {
	/**
	 * Any failure, such as no class by that name, is printed and gives null.
	 */
	public static <T> T create(Class<T> type) {
		try {
			return type.cast(Class.forName(type.getName() + "Impl").getDeclaredConstructor().newInstance());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
