package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Glide image engine (not served by any reachable registry). The stand-in
 * picker hands over to the device's own picker, which draws its own thumbnails, so this engine
 * has nothing to load.
 */
public class GlideEngine {
}
