package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

/** Stand-in for the Tencent IM chat UI kit's message list interface (the kit is not served). */
public interface IMessageLayout {
    void setOnItemClickListener(MessageLayout.OnItemClickListener listener);
}
