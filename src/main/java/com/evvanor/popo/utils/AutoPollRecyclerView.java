package com.evvanor.popo.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, once start() is called, keeps scrolling its content slowly upwards, a few
 * pixels a frame, until it leaves the window.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long FRAME_MS = 16;
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 2);
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(poll);
        postDelayed(poll, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(poll);
        super.onDetachedFromWindow();
    }
}
