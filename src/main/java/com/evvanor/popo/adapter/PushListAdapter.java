/*
 * Lists push records. Each row shows the record's content as the title, its opera_time text
 * exactly as received, and its reason as the body.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.GetPushRecordBean;

import java.util.ArrayList;

public class PushListAdapter extends BaseQuickAdapter<GetPushRecordBean.DataBean, BaseViewHolder> {

    public PushListAdapter() {
        super(R.layout.item_push_list_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, GetPushRecordBean.DataBean bean) {
        holder.setText(R.id.title, bean.getContent());
        holder.setText(R.id.date, bean.getOpera_time());
        holder.setText(R.id.content, bean.getReason());
    }
}
