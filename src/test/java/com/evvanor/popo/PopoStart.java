/*
 * Launches the app from its start activity through AppDriver.launch and waits until the landing
 * screen has been laid out. It prints that screen's texts and those of any dialog still showing
 * over it, then draws the screen's window into a bitmap and writes it as a PNG under target.
 */
package com.evvanor.popo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the backend stand-in up, popo.base_url set, StartAppActivity launched as the
 * launcher intent would, then the screen the app lands on printed and pictured in target/start.png.
 * Run with: mvn test -Dtest=PopoStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopoStart {

    @Test
    public void start() throws Exception {
        Activity screen = AppDriver.launch();
        View root = screen.getWindow().getDecorView();
        // The wait is needed because Bitmap.createBitmap throws on a zero width or height, which
        // the root has until layout.
        AppDriver.waitFor(() -> root.getWidth() > 0);
        System.out.println("Landed on " + screen.getClass().getName());
        for (String text : AppDriver.texts(root)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so it is printed only while showing.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Over it, a dialog:");
            for (String text : AppDriver.texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the activity's own window is drawn; a dialog lives in a separate window and is
        // absent from the picture.
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
