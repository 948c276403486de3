/*
 * Lists theme strings, one per row, in the same item_rank layout and text1 view as the city list.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;

import java.util.ArrayList;

public class SelectThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectThemeAdapter() {
        super(R.layout.item_rank, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.text1, s);
    }
}
