/*
 * Pages through a list of photo strings in a ViewPager. For each page it creates a new
 * PinchImageView, has Glide fill it, adds it to the container and returns it as the page key.
 * isViewFromObject and destroyItem depend on that key being the view itself. Taps on a page go to
 * an optional listener with that page's position. The list is kept by reference, so if it changes,
 * notifyDataSetChanged has to be called.
 */
package com.evvanor.popo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evvanor.popo.view.PinchImageView;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mDataList;
    private OnItemClickListener onItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public PreviewPagerAdapter(Context mContext, List<String> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // The page count is the current size of the shared list.
        return mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem only ever returns a PinchImageView.
        container.removeView((PinchImageView) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        String photo = mDataList.get(position);
        final PinchImageView imageView = new PinchImageView(mContext);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both branches load the photo string with the same suffix appended. The branch for
        // strings containing "http" wraps the load in a try that ignores any exception.
        if (photo.contains("http")) {
            try {
                Glide.with(mContext).load(photo+"/popologo").into(imageView);
            } catch (Exception e) {
            }
        } else {
            Glide.with(mContext).load(photo + "/popologo").into(imageView);
        }
        container.addView(imageView);
        // Each page's listener keeps the position the page was created with.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(imageView, position);
            }
        });
        return imageView;
    }

}
