/*
 * Lists withdrawal records, showing each record's type text, its creation time and its amount
 * followed by a currency unit.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.WithdrawalListBean;

import java.util.ArrayList;

public class MoneyHistoryAdapter extends BaseQuickAdapter<WithdrawalListBean.DataBean, BaseViewHolder> {
    public MoneyHistoryAdapter() {
        super(R.layout.item_money_history_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawalListBean.DataBean data) {
        holder.setText(R.id.type,data.getType_str());
        holder.setText(R.id.createdate,data.getCreate_time());
        // String concatenation appends the unit to whatever getAmount returns. For example, an
        // amount of 12.5 shows as "12.5 元".
        holder.setText(R.id.money,data.getAmount()+" 元");
    }
}
