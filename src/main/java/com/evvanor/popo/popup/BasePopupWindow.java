/*
 * Shows a full-width popup whose content is the RecyclerView from item_base_popup, and dims the
 * owning activity's window while it exists. Callers fill the list through getRecyclerView. The
 * constructor darkens the activity window right away, not when the popup is shown, and dismiss
 * brightens it again.
 */
package com.evvanor.popo.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;

public class BasePopupWindow extends PopupWindow {
    private Context context;
    private View mMenuView;
    private RecyclerView recyclerView;

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        //导入布局
        @SuppressLint("InflateParams")
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.item_base_popup, null);
        this.mMenuView = mMenuView;
        recyclerView = mMenuView.findViewById(R.id.recyclerViewPopup);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focus and the background drawable set below, this lets a touch outside the
        // popup dismiss it.
        this.setOutsideTouchable(true);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //窗口背景色变暗
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        // Dimming starts here in the constructor, so it begins when the popup is created and lasts
        // until dismiss resets alpha to 1.
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //窗口背景色变亮
        final WindowManager.LayoutParams params = ((MyBaseArmActivity) context).getWindow().getAttributes();
        params.alpha = 1f;
        ((MyBaseArmActivity) context).getWindow().setAttributes(params);
    }
}
