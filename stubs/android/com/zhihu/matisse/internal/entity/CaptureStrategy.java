package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's CaptureStrategy (not served by any reachable registry): where a photo
 * taken from the picker is stored. The device's picker takes and stores its own, so it keeps nothing.
 */
public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
