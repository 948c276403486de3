package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the Tencent IM chat UI kit's title bar (the kit is not served): a bar with a title. */
public class TitleBarLayout extends LinearLayout {
    private final TextView title;

    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 24);
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
