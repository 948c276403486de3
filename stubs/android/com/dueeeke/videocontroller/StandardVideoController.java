package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Stand-in for DKPlayer's StandardVideoController (not served by any reachable registry): the
 * overlay of a VideoView. Its default components are a title and a bottom bar with a play/pause
 * button and a fullscreen button; the bar and the fullscreen button get the app's ids
 * "bottom_container" and "fullscreen", looked up by name in the app's resources.
 */
public class StandardVideoController extends FrameLayout {
    private VideoView mPlayer;
    private ImageView mPlayButton;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addDefaultControlComponent(String title, boolean isLive) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomContainer = new LinearLayout(getContext());
        bottomContainer.setId(appId("bottom_container"));
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x80000000);
        mPlayButton = new ImageView(getContext());
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(v -> togglePlay());
        bottomContainer.addView(mPlayButton);
        bottomContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
        ImageView fullscreen = new ImageView(getContext());
        fullscreen.setId(appId("fullscreen"));
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottomContainer.addView(fullscreen);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void addControlComponent(View component) {
        addView(component, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMediaPlayer(VideoView player) {
        mPlayer = player;
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    /** Shows the prepare view while stopped, and the play or pause icon. */
    public void onPlayStateChanged(boolean playing) {
        if (mPlayButton != null) {
            mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PrepareView) {
                getChildAt(i).setVisibility(playing ? GONE : VISIBLE);
            }
        }
    }

    private int appId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}
