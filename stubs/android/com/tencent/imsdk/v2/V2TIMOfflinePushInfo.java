package com.tencent.imsdk.v2;

/** Stand-in for Tencent IM's offline push settings of a message (the served IM SDK needs a native library that does not load here); the stand-in pushes nothing. */
public class V2TIMOfflinePushInfo {
}
