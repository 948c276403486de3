package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse (not served by any reachable registry): from(activity) builds a pick
 * (see SelectionCreator); obtainResult and obtainPathResult read the picked Uris back from the
 * result intent (its data Uri or ClipData), at most maxSelectable of them, leaving out and
 * toasting those a filter refuses. The last forResult's settings apply.
 */
public final class Matisse {
    static Context sContext;
    static int sMaxSelectable = 1;
    static List<Filter> sFilters = new ArrayList<>();

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> picked = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        List<Uri> result = new ArrayList<>();
        for (Uri uri : picked) {
            if (result.size() == sMaxSelectable) {
                break;
            }
            IncapableCause cause = check(uri);
            if (cause == null) {
                result.add(uri);
            } else {
                Toast.makeText(sContext, cause.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return result;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            paths.add(path(uri));
        }
        return paths;
    }

    private static IncapableCause check(Uri uri) {
        String path = path(uri);
        String mimeType = sContext.getContentResolver().getType(uri);
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        Item item = new Item(uri, mimeType, path == null ? 0 : new File(path).length());
        for (Filter filter : sFilters) {
            IncapableCause cause = filter.filter(sContext, item);
            if (cause != null) {
                return cause;
            }
        }
        return null;
    }

    /** The file path of a file:// Uri, or the MediaStore _data column of a content:// one. */
    private static String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = sContext.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
