/*
 * Binds the member card choices in the VIP purchase list. Each card shows its length in days, its
 * price and a background that marks the selected card. Selection is read from isSelect on each
 * bind, so moving the highlight means changing the beans and then refreshing the adapter.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.GetMemberCardListBean;

import java.util.ArrayList;

public class OpenVipListAdapter extends BaseQuickAdapter<GetMemberCardListBean.DataBean, BaseViewHolder> {

    public OpenVipListAdapter() {
        super(R.layout.item_open_vip_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, GetMemberCardListBean.DataBean bean) {
        if (bean.isSelect()) {
            holder.setBackgroundRes(R.id.bac, R.mipmap.vip_select);
        } else {
            holder.setBackgroundRes(R.id.bac, R.drawable.one_circle_5_vip);
        }
        holder.setText(R.id.date, bean.getDays() + "天");
        // Concatenating with "" makes the price text, so it is never treated as a resource id.
        holder.setText(R.id.money, bean.getPrice() + "");

    }
}
