/*
 * Shows each string in its list as the text of one row, with no click handling or state of its
 * own.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;

import java.util.ArrayList;

public class OptionSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OptionSelectAdapter() {
        super(R.layout.item_option_select_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.text, s);
    }
}
