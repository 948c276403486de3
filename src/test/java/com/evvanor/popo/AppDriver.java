package com.evvanor.popo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evvanor.popo.activity.StartAppActivity;
import com.evvanor.popo.http.HttpUtils;
import com.evvanor.popo.utils.AntiShakeAUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import popo.server.PopoServer;
import popo.server.Store;

import retrofit2.Retrofit;

/**
 * Drives the app as a user does, against the backend stand-in: launches it as the launcher
 * would, follows each screen it starts, clicks, and waits (in real time, for the network) while
 * the main looper runs.
 */
public final class AppDriver {
    public static final PopoServer SERVER = PopoServer.start();
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    static {
        // Read once by the HTTP clients, so it is set before any of them loads.
        System.setProperty("popo.base_url", SERVER.apiUrl());
        // As on a device: Retrofit then hands its callbacks to the main thread, as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private AppDriver() {
    }

    /** Starts StartAppActivity as the launcher intent would and returns the screen it lands on. */
    public static Activity launch() {
        // Frames wait for the clock instead of moving it, so endless animations (the login
        // screen's scrolling background) run only as far as time passes.
        ShadowChoreographer.setPaused(true);
        forgetLastTaps();
        decodeOnThisThreadFirst();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(StartAppActivity.class, intent).setup();
        return next();
    }

    /**
     * Native graphics fill their table of JNI classes on the first decode from a file descriptor.
     * Made first on one of Glide's threads, that sometimes fails ("Class not found:
     * java/nio/FloatBuffer") and aborts the test JVM, so the test's own thread makes it first.
     */
    private static void decodeOnThisThreadFirst() {
        try (FileInputStream in = new FileInputStream(png("first.png", 1))) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Launches the app on a device that has no user, accepts the privacy notice and signs in with
     * the phone through the login screen; returns the screen the app goes to next.
     */
    public static Activity signIn(String tel) {
        Activity login = launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        ((EditText) login.findViewById(R.id.telephoneED)).setText(tel);
        click(login, R.id.sendBtn);
        // The button counts down (and stays disabled) once the app has the stand-in's answer.
        waitFor(() -> SERVER.lastCode(tel) != null && !login.findViewById(R.id.sendBtn).isEnabled());
        ((EditText) login.findViewById(R.id.checknumED)).setText(SERVER.lastCode(tel));
        click(login, R.id.agreeBtn);
        click(login, R.id.loginBtn);
        return next();
    }

    /** Waits for the next activity the app starts, creates and shows it. */
    public static Activity next() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started[0]).setup();
            SCREENS.put(screen.get(), screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, letting real time pass for the network and the app's clock move in
     * small steps, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves a screen that next() showed, as the back key does: it finishes and is destroyed. */
    public static void leave(Activity screen) {
        screen.finish();
        SCREENS.get(screen).pause().stop().destroy();
        idle();
    }

    /** Waits until the requests the app sent through HttpUtils are answered and their callbacks have run. */
    public static void answered() {
        HttpUtils.getInstance();
        try {
            Field retrofit = HttpUtils.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap a second after the last one, so the app's double-tap guards let it through. */
    public static void click(View view) {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        // A frame, so that what waits for the next frame (fragment commits, ButterKnife letting
        // taps through again) runs as it would after a real tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The tap guards are static and outlive a test: the app's remembers a time of a clock that
     * starts again in each test, and ButterKnife's waits to re-enable until a frame that may never
     * come once a test ends.
     */
    static void forgetLastTaps() {
        AntiShakeAUtils.isInvalidClick(new View(RuntimeEnvironment.getApplication()));
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The view of the activity's fragment of this type, once it shows. */
    public static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** The laid-out row of the list that shows the text, once the list shows it. */
    public static View row(RecyclerView list, String text) {
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return true;
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
    }

    /** Opens a row of the 我的 tab. */
    public static Activity myPage(Activity main, int row) {
        click(main, R.id.radio4);
        waitFor(() -> main.findViewById(row) != null);
        click(main, row);
        return next();
    }

    /** Types the text in the field's edit dialog of the profile screen and confirms it. */
    public static void type(Activity a, int field, String text) {
        click(a, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        click(dialog.findViewById(R.id.determineBtn));
    }

    /** Waits for a dialog that has the view to show, and returns it. */
    public static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks these rows, one a list ("options1", "options2"), in the options picker that shows, and confirms them. */
    public static void pickOptions(int... rows) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < rows.length; i++) {
            ((ListView) picker.findViewWithTag("options" + (i + 1))).performItemClick(null, rows[i], rows[i]);
        }
        click(picker.findViewWithTag("submit"));
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    public static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * The screen as the system brings it back after destroying it (the phone turned, or the process
     * killed while another screen was in front): a new instance from its intent and saved state.
     */
    public static Activity recreated(Activity activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        Activity again = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
        idle();
        return again;
    }

    /** Answers the picker the screen started (Matisse's stand-in asks for ACTION_GET_CONTENT) with the picked files. */
    public static void picked(Activity screen, Intent data) {
        // The application's list, not the screen's: that one leaves the intent queued for next().
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, data);
    }

    /** The picker's answer when several files are picked at once, in this order. */
    public static Intent several(File... files) {
        Intent data = new Intent();
        for (File file : files) {
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (data.getClipData() == null) {
                data.setClipData(new ClipData("", new String[0], item));
            } else {
                data.getClipData().addItem(item);
            }
        }
        return data;
    }

    /** A square PNG picture of size pixels a side, under this name in a folder of its own. */
    public static File png(String name, int size) throws IOException {
        File file = new File(Files.createTempDirectory("popo").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Another phone: the app's saved user and settings are gone. */
    public static void newDevice() {
        RuntimeEnvironment.getApplication().getSharedPreferences("popo", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Seeds a look of today by one user at another, as the stand-in records one when a profile opens. */
    public static void look(Store.User who, Store.User whom) {
        Store.Look look = new Store.Look();
        look.user_id = who.id;
        look.looked_user_id = whom.id;
        look.day = LocalDate.now().toString();
        look.create_time = look.day + " 08:00:00";
        synchronized (SERVER.store()) {
            SERVER.store().looks.add(look);
        }
    }
}
