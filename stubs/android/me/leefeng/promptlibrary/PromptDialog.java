package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for PromptDialog (me.leefeng.promptlibrary, not served by any reachable registry): a
 * short message shown as a centred box over the activity's content, which closes by itself.
 */
public class PromptDialog {
    /** How long a message stays; callers wait 1.5 s before leaving the screen. */
    private static final long SHOW_MILLIS = 1000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;
    private TextView promptView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showSuccess(String text) {
        show(text, Color.rgb(46, 125, 50));
    }

    public void showError(String text) {
        show(text, Color.rgb(198, 40, 40));
    }

    public void showInfo(String text) {
        show(text, Color.rgb(69, 90, 100));
    }

    /** Removes the message if one shows; harmless otherwise. */
    public void dismiss() {
        activity.runOnUiThread(() -> {
            handler.removeCallbacks(dismissRunnable);
            if (promptView != null && promptView.getParent() != null) {
                ((ViewGroup) promptView.getParent()).removeView(promptView);
            }
        });
    }

    /**
     * Shows only the text on a coloured box, with no icon, unlike the library, which draws a
     * success, error or info icon beside the text.
     */
    private void show(String text, int color) {
        activity.runOnUiThread(() -> {
            if (promptView == null) {
                promptView = new TextView(activity);
                promptView.setTextColor(Color.WHITE);
                promptView.setGravity(Gravity.CENTER);
                int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
                promptView.setPadding(padding, padding, padding, padding);
            }
            promptView.setText(text);
            promptView.setBackgroundColor(color);
            if (promptView.getParent() == null) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(promptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            promptView.bringToFront();
            handler.removeCallbacks(dismissRunnable);
            handler.postDelayed(dismissRunnable, SHOW_MILLIS);
        });
    }
}
