/*
 * Lists cities by name, reusing the item_rank row layout and filling text1 from each bean's name.
 */
package com.evvanor.popo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;
import com.evvanor.popo.bean.CityBean;

import java.util.ArrayList;

public class SelectDyCityAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {

    public SelectDyCityAdapter() {
        super(R.layout.item_rank, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, CityBean.DataBean bean) {
        holder.setText(R.id.text1, bean.getName());
    }

}
