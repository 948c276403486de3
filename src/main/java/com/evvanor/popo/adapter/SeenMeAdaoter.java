/*
 * Lists the people who viewed the user. Each row shows a round portrait, the name, and create_time
 * as received followed by a fixed suffix. When gender is non-zero, the vip badge appears only for
 * members. When gender is zero, the really badge appears only when active equals 1, and its image
 * is left as the layout provides it.
 */
package com.evvanor.popo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.WhoLookMeBean;

import java.util.ArrayList;

public class SeenMeAdaoter extends BaseQuickAdapter<WhoLookMeBean.DataBean, BaseViewHolder> {

    /**
     * This field only holds the portrait view of the row bound most recently.
     */
    ImageView imageView;

    public SeenMeAdaoter() {
        super(R.layout.item_seen_me_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, WhoLookMeBean.DataBean bean) {
        imageView = holder.getView(R.id.imageView);

        // The portrait is circle-cropped, and dontAnimate stops a recycled row from fading between
        // two portraits.
        Glide.with(mContext).load(bean.getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        holder.setText(R.id.form1, bean.getUsername());
        holder.setText(R.id.form2, bean.getCreate_time() + " 看了我");
        if (bean.getGender() != 0) {
            if (bean.getMember() != 0) {

                holder.setGone(R.id.vip, true);
                holder.setGone(R.id.really, false);
            } else {
                holder.setGone(R.id.vip, false);
                holder.setGone(R.id.really, false);
            }
            holder.setBackgroundRes(R.id.sexImage, R.mipmap.one_detail_man);
        } else {
            // Unlike the other adapters, this one hides the really badge for non-active users
            // instead of switching its image.
            if (bean.getActive() != 1) {
                holder.setGone(R.id.really, false);
                holder.setGone(R.id.vip, false);
            } else {
                holder.setGone(R.id.really, true);
                holder.setGone(R.id.vip, false);
            }
            holder.setBackgroundRes(R.id.sexImage, R.mipmap.one_detail_weman);
        }
    }
}
