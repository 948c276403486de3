/*
 * Runs a two- or three-step flow through other activities. takePhoto or selectPhoto starts the
 * camera or the picker; attachToActivityForResult routes each result by request code; finish then
 * either reports at once or starts a square crop whose result is reported later. mOutputFile is
 * the state shared across these steps, and each step replaces it. The listener therefore receives
 * the camera file, the picked file, or the crop target.
 */
package com.evvanor.popo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera or picks one from the gallery, optionally crops it square, and
 * hands the resulting file to the listener. The host passes its onActivityResult through
 * attachToActivityForResult.
 */
public class LQRPhotoSelectUtils {
    /**
     * The host forwards its results here, so these codes must not clash with the host's own
     * request codes.
     */
    private static final int REQ_TAKE_PHOTO = 10001;
    private static final int REQ_SELECT_PHOTO = 10002;
    private static final int REQ_CROP = 10003;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    private final boolean mShouldCrop;
    private File mOutputFile;

    public interface PhotoSelectListener {
        void onFinish(File outputFile, Uri outputUri);
    }

    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
        mShouldCrop = shouldCrop;
    }

    public void takePhoto() {
        // Each shot gets a new name in the app's external cache. The camera writes into this file
        // through the FileProvider Uri, whose authority must match the provider the app declares.
        mOutputFile = new File(mActivity.getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, "com.evvanor.popo.photoPicker", mOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves mOutputFile unchanged and the
        // listener uncalled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_TAKE_PHOTO:
                finish(Uri.fromFile(mOutputFile));
                break;
            case REQ_SELECT_PHOTO:
                // A picker result that carries no Uri is dropped without telling the listener.
                if (data != null && data.getData() != null) {
                    mOutputFile = new File(GetFileAbsolutePath.getFileAbsolutePath(mActivity, data.getData()));
                    finish(data.getData());
                }
                break;
            case REQ_CROP:
                // The crop target was already set in finish before the crop started, so it is
                // reported here without reading data.
                mListener.onFinish(mOutputFile, Uri.fromFile(mOutputFile));
                break;
        }
    }

    private void finish(Uri uri) {
        if (!mShouldCrop) {
            mListener.onFinish(mOutputFile, uri);
            return;
        }
        // The crop writes to a fresh file that replaces mOutputFile; the source photo is left
        // where it was.
        mOutputFile = new File(mActivity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutputFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_CROP);
    }
}
