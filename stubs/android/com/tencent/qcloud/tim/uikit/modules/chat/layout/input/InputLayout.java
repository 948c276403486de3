package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Stand-in for the Tencent IM chat UI kit's input bar (the kit is not served): a text field and a send button. */
public class InputLayout extends LinearLayout {
    /** Receives the trimmed, non-empty text to send. */
    public interface MessageHandler {
        void sendMessage(String text);
    }

    private final EditText input;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        super(context);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && messageHandler != null) {
                messageHandler.sendMessage(text);
                input.setText("");
            }
        });
        addView(send);
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** The stand-in's input sends text only: there is no file action to switch off. */
    public void disableSendFileAction(boolean disable) {
    }
}
