/*
 * Binds home-list users into cards. Each card shows the portrait as a background image, the name,
 * a label combining city, age and occupation, a distance, picture and video counts, an online
 * marker and gender badges. The adapter keeps no state of its own apart from imageViewBac, which
 * only holds the image view of the card bound most recently.
 */
package com.evvanor.popo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.GetHomeBean;

import java.util.ArrayList;

public class OneRecyclerAdapter extends BaseQuickAdapter<GetHomeBean.DataBean, BaseViewHolder> {

    ImageView imageViewBac;

    public OneRecyclerAdapter() {
        super(R.layout.item_one_recycler_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, GetHomeBean.DataBean bean) {
        imageViewBac = holder.getView(R.id.itemBac);
        Glide.with(mContext).load(bean.getPortrait()).dontAnimate().into(imageViewBac);
        holder.setText(R.id.name, bean.getUsername());
        // The label joins the city with 市 removed, the age followed by 岁, and the occupation, with
        // " • " between the parts.
        holder.setText(R.id.label, bean.getActive_address().replace("市", "") + " • " + bean.getAge() + "岁 • " + bean.getOccupation());
        // When display_distance is 1, both distance views are hidden. Otherwise distance is parsed
        // as an int and divided by 1000 using integer division, so 2500 shows "2km" and 999 shows
        // "<1km".
        if (bean.getDisplay_distance() == 1) {
            holder.setGone(R.id.num1, false);
            holder.setGone(R.id.num, false);
        } else {
            holder.setGone(R.id.num1, true);
            holder.setGone(R.id.num, true);
            if (Integer.parseInt(bean.getDistance()) / 1000 != 0) {
                holder.setText(R.id.num1, Integer.parseInt(bean.getDistance()) / 1000 + "km");
            } else {
                holder.setText(R.id.num1, "<1km");
            }
        }
        // Concatenating with "" turns the counts into text. BaseViewHolder.setText also has an int
        // overload that treats its argument as a string resource id.
        holder.setText(R.id.num2, "" + bean.getPic());
        holder.setText(R.id.num3, "" + bean.getVideo());
        // The online marker is shown only when online equals exactly 1.
        if (bean.getOnline() != 1) {
            holder.setGone(R.id.online, false);
        } else {
            holder.setGone(R.id.online, true);
        }
        // The badge rules match MyNewsAdapter, except that the gender icon is set as the view's
        // background rather than its image.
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
            if (bean.getActive() != 1) {
                holder.setGone(R.id.really, true);
                holder.setImageResource(R.id.really, R.mipmap.no_really);
                holder.setGone(R.id.vip, false);
            } else {
                holder.setGone(R.id.really, true);
                holder.setImageResource(R.id.really, R.mipmap.one_detail_really);
                holder.setGone(R.id.vip, false);
            }
            holder.setBackgroundRes(R.id.sexImage, R.mipmap.one_detail_weman);
        }
    }
}
