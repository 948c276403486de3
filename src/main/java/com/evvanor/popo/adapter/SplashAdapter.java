/*
 * Fills a RecyclerView with an endless run of full-width picture rows for the login background.
 * The row count tells the RecyclerView the list never ends. Each row is a plain ImageView created
 * in code, so no layout file is inflated. The picture in a row depends only on its position.
 */
package com.evvanor.popo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evvanor.popo.R;

/**
 * The login screen's endless background: Integer.MAX_VALUE rows, each one picture, the pictures
 * taking turns by position.
 */
public class SplashAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The pictures cycle in this order. Adding an entry here lengthens the cycle.
     */
    private static final int[] PICTURES = {R.mipmap.pic1, R.mipmap.pic2, R.mipmap.pic3};
    private final Context mContext;

    public SplashAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // The row height is 120 dp turned into pixels. At a density of 3.0 that is 360 px.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (120 * mContext.getResources().getDisplayMetrics().density)));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BaseViewHolder(imageView);
    }

    /**
     * The position is taken modulo the array length. For example, row 7 gives 7 % 3 = 1, which is
     * pic2.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PICTURES[position % PICTURES.length]);
    }

    @Override
    public int getItemCount() {
        // No real list backs this count, so the rows go on without end.
        return Integer.MAX_VALUE;
    }
}
