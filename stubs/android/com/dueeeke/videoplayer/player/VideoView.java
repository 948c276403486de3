package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * Stand-in for DKPlayer's VideoView (not served by any reachable registry): a frame that plays its
 * url through Android's own VideoView, keeps the play state (start, pause, release) and lays its
 * controller on top, telling it when playing starts or stops.
 */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView mSurface;
    private StandardVideoController mController;
    private boolean mPlaying;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurface = new android.widget.VideoView(context);
        addView(mSurface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mSurface.setVideoURI(Uri.parse(url));
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(mController);
        mController = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        mSurface.start();
        setPlaying(true);
    }

    public void pause() {
        mSurface.pause();
        setPlaying(false);
    }

    public void release() {
        mSurface.stopPlayback();
        setPlaying(false);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        if (mController != null) {
            mController.onPlayStateChanged(playing);
        }
    }
}
