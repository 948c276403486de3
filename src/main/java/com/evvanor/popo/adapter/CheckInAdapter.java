/*
 * Shows sign entries, each with a circle-cropped portrait, the username and the creation time. A
 * tap on the portrait reports the row's adapter position to the OnClickSel registered through
 * setOnClickdelete.
 */
package com.evvanor.popo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.MyMomentsBean;

import java.util.ArrayList;

/**
 * description: 签到列表
 **/
public class CheckInAdapter extends BaseQuickAdapter<MyMomentsBean.DataBean.SignBean, BaseViewHolder> {

    ImageView imageView;
    public CheckInAdapter() {
        super(R.layout.item_check_in_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMomentsBean.DataBean.SignBean data) {

        imageView=holder.getView(R.id.imageView);
        Glide.with(mContext).load(data.getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        holder.setText(R.id.form1,data.getUsername());
        holder.setText(R.id.form3,data.getCreate_time());
        // The listener field is read at tap time, so it must be registered before the user taps.
        // getAdapterPosition gives the row's current position even after items move.
        imageView.setOnClickListener(view -> {
            onClickSel.look(holder.getAdapterPosition());
        });
    }
    /**
     * Stays null until setOnClickdelete is called.
     */
    protected OnClickSel onClickSel;

    public void setOnClickdelete(OnClickSel onClicksel){
        this.onClickSel=onClicksel;
    }
    public interface OnClickSel{
        void look(int pos);
    }
}
