package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any reachable registry): a layout around one
 * list. Pulling down at the list's top refreshes, pulling up at its end or scrolling a RecyclerView
 * to its end loads more; each calls its listener once and stays busy until the caller finishes it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** How far (in dp) the content must follow the finger before a release triggers. */
    private static final int TRIGGER_DP = 60;

    private float mDragRate = 0.5f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    /** Starts a refresh as the pull does: false when disabled, busy or nobody listens. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more as reaching the list's end does: false when disabled, busy or unheard. */
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading || mLoadmoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public RefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadmore();
                    }
                }
            });
        }
    }

    /** Down (dy > 0) pulls at the content's top, up pulls at its end. */
    private boolean canPull(float dy) {
        View content = getChildAt(0);
        if (dy > 0) {
            return mEnableRefresh && (content == null || !content.canScrollVertically(-1));
        }
        return dy < 0 && mEnableLoadmore && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                mDragging = Math.abs(dy) > mTouchSlop && canPull(dy);
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float offset = (event.getY() - mDownY) * mDragRate;
        View content = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (content != null && canPull(offset)) {
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float trigger = TRIGGER_DP * getResources().getDisplayMetrics().density;
                if (offset >= trigger && canPull(offset)) {
                    autoRefresh();
                } else if (-offset >= trigger && canPull(offset)) {
                    autoLoadmore();
                }
                // fall through: the content springs back
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
