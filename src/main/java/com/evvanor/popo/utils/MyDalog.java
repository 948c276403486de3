package com.evvanor.popo.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog in the given theme that shows the given view as its content.
 */
public class MyDalog extends Dialog {

    public MyDalog(Context context, View view, int themeResId) {
        super(context, themeResId);
        setContentView(view);
    }
}
