/*
 * Shows an endlessly repeating list of share entries. getItemCount reports Integer.MAX_VALUE, and
 * each bind maps its position onto the data with position % mData.size(), so the rows cycle
 * through the list. Each row shows a circle-cropped portrait, the username, the share number and
 * the share price. The first three adapter positions also show a badge image. The data list must
 * be non-empty whenever a row binds, because the modulo divides by its size.
 */
package com.evvanor.popo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.GetShareVBean;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Both fields are overwritten on every bind, so they only ever hold the views of the row bound
     * last.
     */
    ImageView pic;
    ImageView icon;
    private final Context mContext;
    private final List<GetShareVBean.DataBean.SharesBean> mData;
    public AutoPollAdapter(Context context, List<GetShareVBean.DataBean.SharesBean> datas){
        this.mContext = context;
        this.mData = datas;
    }
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invate_list_adapter, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        pic = holder.getView(R.id.pic);
        icon = holder.getView(R.id.icon);

        // The wrap, worked through: with 5 entries, position 7 reads entry 7 % 5 = 2.
        Glide.with(mContext).load(mData.get(position % mData.size()).getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(pic);
        // The switch is on the adapter position, not the wrapped data index. With 5 entries, entry
        // 0 shows again at position 5 without a badge. The default branch hides the icon because a
        // recycled holder may still show a badge from a top row.
        switch (holder.getAdapterPosition()) {
            case 0:
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.pic1).dontAnimate().into(icon);

                break;
            case 1:
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.pic2).dontAnimate().into(icon);

                break;

            case 2:
                icon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.pic3).dontAnimate().into(icon);

                break;
            default:
                icon.setVisibility(View.GONE);
                break;
        }
        holder.setText(R.id.form1,mData.get(position % mData.size()).getUsername());
        holder.setText(R.id.form2,mData.get(position % mData.size()).getShare_number());
        holder.setText(R.id.form3,mData.get(position % mData.size()).getShare_price());




    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count so the list never runs out. Real entries repeat through the
        // modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }
}
