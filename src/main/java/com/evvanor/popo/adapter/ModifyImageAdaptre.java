/*
 * Shows editable image thumbnails with rounded corners. The delete icon shows only when isShow is
 * true. A status tag is chosen by getStatus: 0 gives a red tag, 1 no tag, and 2 an amber tag. Taps
 * on the thumbnail and on the delete icon report the row's adapter position to OnClickSel look and
 * del. DynamicListAdapter uses it for viewing only, with status 1 and the delete icon hidden.
 */
package com.evvanor.popo.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.LookImageBean;

import java.util.ArrayList;

public class ModifyImageAdaptre extends BaseQuickAdapter<LookImageBean, BaseViewHolder> {

    ImageView imageView;
    ImageView del;
    public ModifyImageAdaptre() {
        super(R.layout.item_image_modify_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, LookImageBean data) {
        imageView=holder.getView(R.id.imageview);
        del=holder.getView(R.id.del);
        holder.setGone(R.id.del,data.isShow());
        // A status other than 0, 1 or 2 leaves the tag's visibility, text and colour as the
        // recycled row last had them.
        switch (data.getStatus()){
            case 0:
                holder.setGone(R.id.status,true);
                holder.setText(R.id.status,"未通过");
                holder.setBackgroundColor(R.id.status, Color.parseColor("#ff0000"));
                break;
            case 1:
                holder.setGone(R.id.status,false);
                break;
            case 2:
                holder.setGone(R.id.status,true);
                holder.setText(R.id.status,"审核中");
                holder.setBackgroundColor(R.id.status, Color.parseColor("#F4A500"));
                break;
        }
        Glide.with(mContext).load(data.getImage()).dontAnimate().apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(imageView);

        // Both listeners read onClickSel at tap time, so setOnClickdelete must be called before
        // any tap.
        del.setOnClickListener(view -> {
            onClickSel.del(holder.getAdapterPosition());
        });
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
        void del(int pos);
    }
}
