/*
 * Shows each LookImageBean picture with rounded corners of radius 10 pixels, loading the image
 * address with a fixed suffix appended.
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

public class ImageListAdapter extends BaseQuickAdapter<LookImageBean, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it holds the image view of the row bound last.
     */
    ImageView image;
    public ImageListAdapter() {
        super(R.layout.item_image_list_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, LookImageBean data) {

        image=holder.getView(R.id.image);
        // "/popologo" is appended to every address as it stands. getImage must be the base that
        // this suffix extends.
        Glide.with(mContext).load(data.getImage()+"/popologo").dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(image);
    }
}
