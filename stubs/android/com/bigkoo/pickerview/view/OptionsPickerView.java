/*
 * setPicker must be called before show, and it needs one second-level list for each first-level
 * item. Selecting first-level item i shows options2Items.get(i) and moves the second selection
 * back to 0, so picking item 3 shows the entries of options2Items.get(3) with the first one
 * selected. The sizes and colours come from the builder once, when the constructor runs, and "确定"
 * always uses the fixed SUBMIT_COLOR.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any reachable registry): a
 * bottom dialog with a title bar ("取消", title, "确定") and one list per level, the second
 * following the first. A tap selects an item; "确定" hands the selected indexes to the listener.
 * The lists carry the tags "options1" and "options2", the buttons "cancel" and "submit".
 */
public class OptionsPickerView<T> {
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int SUBMIT_COLOR = 0xFF057DFF;
    private static final int ROWS = 5;

    private final OptionsPickerBuilder mBuilder;
    private final Dialog mDialog;
    private final Column mColumn1 = new Column();
    private final Column mColumn2 = new Column();
    private final ListView mList2;
    private final float mRowHeight;
    private List<List<T>> mOptions2Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                context.getResources().getDisplayMetrics()) * builder.lineSpacingMultiplier;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(barText("取消", builder.cancelColor, "cancel", v -> mDialog.dismiss()));
        TextView title = barText(builder.titleText, builder.titleColor, "title", null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(barText("确定", SUBMIT_COLOR, "submit", v -> {
            mDialog.dismiss();
            // This stub has no third level, so options3 is always 0, unlike Android-PickerView,
            // which can show a third linked wheel and report its index.
            builder.listener.onOptionsSelect(mColumn1.selected, mColumn2.selected, 0, v);
        }));

        LinearLayout lists = new LinearLayout(context);
        lists.addView(list(mColumn1, "options1"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mList2 = list(mColumn2, "options2");
        lists.addView(mList2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ROWS * mRowHeight)));
        mDialog.setContentView(root);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions2Items = options2Items;
        mColumn1.items = options1Items;
        select1(0);
    }

    public void show() {
        mDialog.show();
    }

    private void select1(int position) {
        mColumn1.selected = position;
        mColumn1.notifyDataSetChanged();
        mColumn2.items = mOptions2Items.get(position);
        mColumn2.selected = 0;
        mColumn2.notifyDataSetChanged();
        mList2.setSelection(0);
    }

    private TextView barText(String text, int color, String tag, View.OnClickListener onClick) {
        TextView view = new TextView(mBuilder.context);
        int padding = (int) (mRowHeight / 4);
        view.setPadding(3 * padding, padding, 3 * padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
        view.setTag(tag);
        view.setOnClickListener(onClick);
        return view;
    }

    private ListView list(Column column, String tag) {
        ListView list = new ListView(mBuilder.context);
        list.setTag(tag);
        list.setDivider(new ColorDrawable(mBuilder.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(column);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (column == mColumn1) {
                select1(position);
            } else {
                column.selected = position;
                column.notifyDataSetChanged();
            }
        });
        return list;
    }

    /** One level's items, the selected one drawn in the centre colour. */
    private class Column extends BaseAdapter {
        List<?> items = Collections.emptyList();
        int selected;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(mBuilder.context);
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            view.setMinHeight((int) mRowHeight);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize);
            view.setTextColor(position == selected ? mBuilder.textColorCenter : TEXT_COLOR_OUT);
            return view;
        }
    }
}
