package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

/** Part of the stand-in for the Tencent IM chat UI kit (the kit is not served): a grey square avatar that shows the face url's picture. */
public class AvatarView extends ImageView {

    public AvatarView(Context context, String faceUrl) {
        super(context);
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new LinearLayout.LayoutParams(size, size));
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(0xFFCCCCCC);
        if (faceUrl != null && !faceUrl.isEmpty()) {
            Glide.with(context.getApplicationContext()).load(faceUrl).into(this);
        }
    }
}
