/*
 * Checks ChatKit's static entry points under Robolectric. Each callback is collected as "code msg
 * param" in a list, so the exact answers and their order can be compared.
 */
package com.lanvelor.chat.sdk.kit;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatKitTest {
	private final List<String> answers = new ArrayList<>();
	/**
	 * param prints through HashMap.toString, so an empty ChatParam shows as {} and a null one as
	 * null.
	 */
	private final ChatBack back = (code, msg, param) -> answers.add(code + " " + msg + " " + param);

	@Test
	public void initKeepsTheOptionEvenNull() {
		ChatParam option = new ChatParam();
		ChatKit.init(option, back);
		assertSame(option, ChatKit.getOption());
		// A null option replaces the stored one and init still answers success.
		ChatKit.init(null, back);
		assertNull(ChatKit.getOption());
		assertEquals(List.of("0 init success {}", "0 init success null"), answers);
		assertEquals("2.1.2_0119", ChatKit.getVersion());
	}

	@Test
	public void invokeAnswersHandledMethodsAndNullOtherwise() {
		ChatParam message = new ChatParam();
		message.put("message", "hi");
		assertEquals("hi", ChatKit.invoke("sendMessage", message, back));
		assertEquals(List.of("0 received {message=hi}"), answers);
		assertTrue(ChatKit.isSupport("sendMessage"));
		assertNull(ChatKit.invoke("joinRoom", message, back));
		assertFalse(ChatKit.isSupport("joinRoom"));
	}
}
