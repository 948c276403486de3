/*
 * Binds home-list users into cards using the item_three_recycler_adapter layout. Each card has a
 * portrait background, the name, a city, age and occupation label, a distance, picture and video
 * counts, an online marker and gender badges. Its rules match OneRecyclerAdapter, but the gender
 * icon is set on the seximageview view.
 */
package com.evvanor.popo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.GetHomeBean;

import java.util.ArrayList;

public class ThreeRecyclerAdapter extends BaseQuickAdapter<GetHomeBean.DataBean, BaseViewHolder> {

    /**
     * This field only holds the background image view of the card bound most recently.
     */
    ImageView imageViewBac;

    public ThreeRecyclerAdapter() {
        super(R.layout.item_three_recycler_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, GetHomeBean.DataBean bean) {
        imageViewBac = holder.getView(R.id.itemBac);
        Glide.with(mContext).load(bean.getPortrait()).dontAnimate().into(imageViewBac);
        holder.setText(R.id.name, bean.getUsername());
        // 市 is removed from the active address, and the parts are joined with " • ", with 岁 added
        // after the age.
        holder.setText(R.id.label, bean.getActive_address().replace("市", "") + " • " + bean.getAge() + "岁 • " + bean.getOccupation());
        // A display_distance of 1 hides the distance. Any other value shows whole kilometres from
        // integer division by 1000, so 1999 shows "1km" and 500 shows "<1km".
        if (bean.getDisplay_distance() == 1) {
            holder.setGone(R.id.num1, false);
            holder.setGone(R.id.num, false);
        } else {
            holder.setGone(R.id.num1, true);
            holder.setGone(R.id.num, true);
            if(Integer.parseInt(bean.getDistance())/1000!=0){
                holder.setText(R.id.num1, Integer.parseInt(bean.getDistance()) / 1000 + "km");
            }else {
                holder.setText(R.id.num1, "<1km");
            }
        }
        // The "" prefix turns the pic and video counts into text rather than a resource id.
        holder.setText(R.id.num2, "" + bean.getPic());
        holder.setText(R.id.num3, "" + bean.getVideo());
        // The online marker is shown only when online equals 1.
        if (bean.getOnline() != 1) {
            holder.setGone(R.id.online, false);

        } else {
            holder.setGone(R.id.online, true);
        }
        // When gender is non-zero, vip shows only for members and really stays hidden. When gender
        // is zero, really is always shown, with its image chosen by whether active equals 1.
        if (bean.getGender() != 0) {
            if (bean.getMember() != 0) {

                holder.setGone(R.id.vip, true);
                holder.setGone(R.id.really, false);
            } else {
                holder.setGone(R.id.vip, false);
                holder.setGone(R.id.really, false);
            }
            holder.setBackgroundRes(R.id.seximageview, R.mipmap.one_detail_man);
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
            holder.setBackgroundRes(R.id.seximageview, R.mipmap.one_detail_weman);
        }
    }
}
