package com.lanvelor.chat.sdk.kit;

import java.util.HashMap;

/**
 * The parameters of a chat call, by name.
 */
public class ChatParam extends HashMap<String, Object> {
}
