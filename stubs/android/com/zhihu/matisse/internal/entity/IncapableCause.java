package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's IncapableCause (not served by any reachable registry): why a filter
 * refuses an item; the picker shows the message and leaves the item out.
 */
public class IncapableCause {
    private final String mMessage;

    public IncapableCause(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
