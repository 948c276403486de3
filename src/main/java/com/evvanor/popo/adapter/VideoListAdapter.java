/*
 * Shows a profile's videos as a grid of rounded thumbnails. Glide takes each row's address,
 * decodes one frame from it and draws that frame with rounded corners into the cell's image view.
 */
package com.evvanor.popo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.LookImageBean;

import java.util.ArrayList;

/**
 * A profile's video thumbnails: getImage() is the video's address, and the cell shows its frame at
 * one second.
 */
public class VideoListAdapter extends BaseQuickAdapter<LookImageBean, BaseViewHolder> {

    ImageView image;

    /**
     * Starts with an empty list. Rows come later through the BaseQuickAdapter data methods.
     */
    public VideoListAdapter() {
        super(R.layout.item_image_list_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, LookImageBean data) {
        image = holder.getView(R.id.image);
        // frameOf takes microseconds, so 1000000 is one second. RoundedCorners(10) sets a 10-pixel
        // corner radius.
        Glide.with(mContext).load(data.getImage()).apply(RequestOptions.frameOf(1000000)).dontAnimate()
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(image);
    }
}
