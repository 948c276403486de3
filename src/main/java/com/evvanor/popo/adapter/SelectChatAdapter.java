/*
 * Shows each string in its list as the text of one chat row, with no clicks or state handled here.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;

import java.util.ArrayList;

public class SelectChatAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public SelectChatAdapter() {
        super(R.layout.item_chat_adapter, new ArrayList());

    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.chat, s);
    }
}
