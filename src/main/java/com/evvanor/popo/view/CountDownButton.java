package com.evvanor.popo.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The send-code button: startCount() disables it and shows the seconds left ("60s" down to
 * "1s"); after 60 s it shows its own text again and can be pressed.
 */
public class CountDownButton extends AppCompatButton {
    private static final long COUNT_MS = 60 * 1000L;
    private CharSequence idleText;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCount() {
        idleText = getText();
        setEnabled(false);
        new CountDownTimer(COUNT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(idleText);
                setEnabled(true);
            }
        }.start();
    }
}
