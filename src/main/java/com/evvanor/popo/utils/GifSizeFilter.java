/*
 * Plugs into Matisse's item filtering. For GIF items only, it reads just the image bounds from the
 * item's content Uri. It returns a cause that blocks the item, or null to let it through.
 */
package com.evvanor.popo.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * Refuses a GIF that is smaller than the given width and height or larger than the given bytes.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items that are not GIFs get null at once and are never opened.
        if (!needFiltering(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixel memory is allocated; the decode just fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return new IncapableCause("无法读取该图片");
        }
        // If the stream holds no decodable image, decodeStream throws nothing but leaves outWidth
        // and outHeight at -1, which fails the minimum check.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes through integer division. With K as 1024,
            // 5242880 bytes shows as 5M and 1.5 MB shows as 1M.
            return new IncapableCause("GIF图片需大于" + mMinWidth + "x" + mMinHeight + "且小于" + mMaxSize / Filter.K / Filter.K + "M");
        }
        return null;
    }
}
