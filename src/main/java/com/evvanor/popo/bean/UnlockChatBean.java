package com.evvanor.popo.bean;

/**
 * Reply to unlockChat: only the code (200 = the chat is unlocked) and a message.
 */
public class UnlockChatBean extends UnifiedBean {
}
