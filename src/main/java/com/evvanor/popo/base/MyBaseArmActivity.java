/*
 * Gives each screen a fixed start-up order and shared helpers. onCreate injects the component,
 * sets the layout that initView returns, binds views and then calls initData. Only after that does
 * it wire a default toolbar back button and join EventBus. onDestroy leaves EventBus again. One
 * ProgressDialog per activity is created on first use and reused. Fragments reach it through the
 * host activity. The remaining helpers cover toasts, logging, the keyboard, MIME types, multipart
 * text parts, window dimming, bitmap cropping and the version name.
 */
package com.evvanor.popo.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.evvanor.popo.R;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen, in the MVPArms order: the component, the layout from initView, the bound
 * views, then initData. A screen with @Subscribe methods is on EventBus while it lives.
 */
public abstract class MyBaseArmActivity extends AppCompatActivity {

    /**
     * Created on the first progressDialogShow and kept for the life of the activity. Later calls
     * only change its message.
     */
    private ProgressDialog progressDialog;

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is set up before initView, so injected fields are ready when the layout
        // and data code run.
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layoutResID = initView(savedInstanceState);
        // A return of 0 means the screen sets its own content view. In that case ButterKnife is
        // not bound here.
        if (layoutResID != 0) {
            setContentView(layoutResID);
            ButterKnife.bind(this);
        }
        // Runs after binding, so bound views can be used here.
        initData(savedInstanceState);
        // A back button that the screen leaves without a listener closes it.
        View back = findViewById(R.id.toolbar_back);
        // This check comes after initData. A listener the screen set there is kept, and only a
        // bare back button gets onBackPressed.
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> onBackPressed());
        }
        // Registering is the last step, so no event reaches a screen whose views or data are still
        // unset.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets screens that never registered pass through onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** EventBus refuses to register an object that has no @Subscribe method. */
    static boolean hasSubscriber(Object subscriber) {
        // getMethods lists public methods, inherited ones included, so a @Subscribe on a base
        // class counts.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void logD(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows a progress dialog, or changes the message of the one that already shows. */
    public void progressDialogShow(String message) {
        // The dialog is non-cancelable, so it stays up until progressDialogDismiss is called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        // The extension is lowercased before lookup. For "PHOTO.JPG" this gives "jpg", then
        // "image/jpeg".
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(name).toLowerCase());
        if (type == null) {
            // Second attempt when MimeTypeMap knows no type for that extension.
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type != null ? type : "application/octet-stream";
    }

    public RequestBody toRequestBody(String value) {
        // Wraps a plain value as a text/plain body, for example as one field of a multipart
        // upload.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Dims the screen behind a popup (0.5f) and lifts it again (1f). */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /** The centre square of the bitmap, scaled so its side is edgeLength. */
    public Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Worked example: a 400×300 bitmap with edgeLength 100 gives longerEdge = 100*400/300 =
        // 133 (integer division). It is scaled to 133×100 and then cut at x=(133-100)/2=16, y=0 to
        // 100×100.
        int longerEdge = edgeLength * Math.max(width, height) / Math.min(width, height);
        int scaledWidth = width > height ? longerEdge : edgeLength;
        int scaledHeight = width > height ? edgeLength : longerEdge;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - edgeLength) / 2, (scaledHeight - edgeLength) / 2, edgeLength, edgeLength);
    }

    public String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure yields an empty string rather than an exception.
            return "";
        }
    }
}
