package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * Stand-in for DKPlayer's PrepareView (not served by any reachable registry): the cover shown over
 * the video until it plays, with a start button that starts the player of its controller.
 */
public class PrepareView extends FrameLayout {

    public PrepareView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        ImageView startPlay = new ImageView(context);
        startPlay.setImageResource(android.R.drawable.ic_media_play);
        addView(startPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> ((StandardVideoController) getParent()).togglePlay());
    }
}
