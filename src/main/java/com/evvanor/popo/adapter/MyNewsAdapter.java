/*
 * Binds each of the user's own moments into one row. A row shows the author portrait, name,
 * relative post time, city, sign-up count, a title line, gender and member badges, up to three
 * condition labels and a nested picture grid. The delete and look buttons pass the row's adapter
 * position to the OnClickSel given to setOnClickdelete, so that listener has to be set before a
 * button is tapped. A tap on a picture in the nested grid opens PreviewGalleryActivity with that
 * moment's full picture list and the tapped index. Rows are recycled, so most views get their
 * visibility set on both sides of each condition.
 */
package com.evvanor.popo.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.evvanor.popo.R;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.bean.MyMomentsBean;
import com.evvanor.popo.utils.GetTimeUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNewsAdapter extends BaseQuickAdapter<MyMomentsBean.DataBean, BaseViewHolder> {

    /**
     * These view fields only hold the views of the row bound most recently, because each convert
     * call overwrites them.
     */
    ImageView imageH;
    ImageView delBtn;
    Button lookBtn;
   /**
    * Receives taps on the delete and look buttons. It stays null until setOnClickdelete is called.
    */
   protected OnClickSel onClickSel;

    /**
     * The adapter starts with an empty list, and rows appear once data is supplied through the
     * BaseQuickAdapter data methods.
     */
    public MyNewsAdapter() {
        super(R.layout.item_my_news_adapter, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder holder, MyMomentsBean.DataBean bean) {
        imageH = holder.getView(R.id.imageH);

        delBtn = holder.getView(R.id.delBtn);
        lookBtn = holder.getView(R.id.lookBtn);

        // The position is read with getAdapterPosition when the tap happens, not captured at bind
        // time, so it still points at the right item after rows above it are inserted or removed.
        delBtn.setOnClickListener(view -> {
            onClickSel.del(holder.getAdapterPosition());
        });
        lookBtn.setOnClickListener(view -> {
            onClickSel.look(holder.getAdapterPosition());
        });

        // TextUtils.isEmpty is true for both null and "", and in either case the content view is
        // hidden.
        if (TextUtils.isEmpty(bean.getContent())) {
            holder.setGone(R.id.content, false);
        } else {
            holder.setGone(R.id.content, true);
            holder.setText(R.id.content, bean.getContent());
        }
        // A nested four-column grid with a fresh adapter is built on every bind of a row that has
        // pictures. A recycled row may have shown another moment's pictures, so the grid is hidden
        // for a moment without any.
        holder.setGone(R.id.recycler, !TextUtils.isEmpty(bean.getPic()));
        if (!TextUtils.isEmpty(bean.getPic())) {
            RecyclerView view = holder.getView(R.id.recycler);
            List<LookImageBean> listimage = new ArrayList<>();
            view.setLayoutManager(new GridLayoutManager(mContext, 4));
            ModifyImageAdaptre adaptre = new ModifyImageAdaptre();
            view.setAdapter(adaptre);
            view.setHasFixedSize(true);
            view.setNestedScrollingEnabled(false);
            listimage.clear();
            // Pictures arrive as one string with "|" between entries. The pipe is escaped because
            // split takes a regular expression, and a bare "|" would match the empty string. For
            // example, "a.jpg|b.jpg" gives two entries, each with status 1 and show false.
            String[] ss=bean.getPic().split("\\|");
            for (int i = 0; i < ss.length; i++) {
                LookImageBean imageBean = new LookImageBean();
                imageBean.setImage(ss[i]);
                imageBean.setStatus(1);
                imageBean.setShow(false);
                listimage.add(imageBean);
            }
            adaptre.setNewData(listimage);
            adaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
                @Override
                public void look(int position) {
                    // listimage is the list built during this bind, so the preview always gets
                    // this moment's pictures. The index is sent as a String extra, for example "2"
                    // for the third picture.
                    if (listimage.size() > 0) {
                        Intent intent = new Intent(mContext, PreviewGalleryActivity.class);
                        intent.putExtra("currentPosition", position + "");
                        intent.putExtra("photoList", (Serializable) listimage);
                        ArmsUtils.startActivity(intent);
                    }
                }

                @Override
                public void del(int position) {

                }
            });
        }
        // The portrait is circle-cropped. dontAnimate turns off Glide's transition, so a recycled
        // row switches straight to the new image.
        Glide.with(mContext).load(bean.getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageH);
        holder.setText(R.id.name, bean.getUsername());
        try {
            // create_time must match yyyy-MM-dd HH:mm:ss before GetTimeUtil turns it into display
            // text. On a ParseException the date view is not set, so it keeps whatever text it had
            // before.
            holder.setText(R.id.date, GetTimeUtil.GetTimeFormatText(stringToDate(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each occurrence of the character 市 is removed from the city name before it is shown.
        holder.setText(R.id.city, bean.getCity().replace("市", ""));
        // The sign-up count is the size of the sign list.
        holder.setText(R.id.result, "已报名数 " + bean.getSign().size());
        // substring(0, 10) keeps only the leading yyyy-MM-dd part of date, so date needs at least
        // ten characters. Time and theme follow, separated by spaces.
        holder.setText(R.id.title, bean.getDate().substring(0, 10) + " " + bean.getTime() + " " + bean.getTheme());
        // When gender is non-zero, the vip badge appears only for members and the really badge is
        // hidden. When gender is zero, the really badge is always shown and its image depends on
        // whether active equals 1, while vip is hidden.
        if (bean.getGender() != 0) {
            if (bean.getMember() != 0) {
                holder.setGone(R.id.vip, true);
                holder.setGone(R.id.really, false);
            } else {
                holder.setGone(R.id.vip, false);
                holder.setGone(R.id.really, false);
            }
            holder.setImageResource(R.id.sexImage, R.mipmap.one_detail_man);
        } else {
            if (bean.getActive() != 1) {
                holder.setGone(R.id.really, true);
                holder.setImageResource(R.id.really, R.mipmap.no_really);
                holder.setGone(R.id.vip, false);
            } else {
                holder.setGone(R.id.really, true);
                holder.setImageResource(R.id.really, R.mipmap.one_detail_really);
                holder.setGone(R.id.vip, false);
            }
            holder.setImageResource(R.id.sexImage, R.mipmap.one_detail_weman);
        }
        // When mboo is 0, the delete button is hidden. The look button and result views appear
        // only when is_apply is non-zero, and result picks the button's text and background. When
        // mboo is 1, the delete button is shown and the look button gets fixed text. Any other
        // value leaves these views as they were.
        switch (bean.getMboo()) {
            case 0:
                holder.setGone(R.id.delBtn, false);
                if (bean.getIs_apply() != 0) {
                    holder.setGone(R.id.lookBtn, true);
                    holder.setGone(R.id.result, true);
                    holder.setGone(R.id.result1, true);
                    if (bean.getResult() != 0) {
                        holder.setText(R.id.lookBtn, "已报名");
                        holder.setBackgroundRes(R.id.lookBtn, R.drawable.one_circle_16_2);
                    } else {
                        holder.setText(R.id.lookBtn, "报名中");
                        holder.setBackgroundRes(R.id.lookBtn, R.drawable.one_circle_16_1);
                    }
                } else {
                    holder.setGone(R.id.lookBtn, false);
                    holder.setGone(R.id.result, false);
                    holder.setGone(R.id.result1, false);
                }
                break;
            case 1:
                holder.setGone(R.id.delBtn, true);
                if (bean.getIs_apply() != 0) {
                    holder.setGone(R.id.result, true);
                    holder.setGone(R.id.result1, true);
                    holder.setGone(R.id.lookBtn, true);
                    holder.setText(R.id.lookBtn, "查看报名");
                    holder.setBackgroundRes(R.id.lookBtn, R.drawable.one_circle_16_1);
                } else {
                    holder.setGone(R.id.lookBtn, false);
                    holder.setGone(R.id.result, false);
                    holder.setGone(R.id.result1, false);
                }

                break;
        }
        // Condition labels also come from a "|"-separated string. One or two pieces fill that many
        // labels and hide the rest, and three or more pieces show only the first three. An empty
        // string splits into one empty piece, so only label1 shows, and it shows blank.
        String[] ss = bean.getCondition().split("\\|");
        switch (ss.length) {
            case 1:
                holder.setGone(R.id.l1, true);
                holder.setGone(R.id.label1, true);
                holder.setGone(R.id.l2, false);
                holder.setGone(R.id.label2, false);
                holder.setGone(R.id.l3, false);
                holder.setGone(R.id.label3, false);
                holder.setText(R.id.label1, ss[0]);

                break;
            case 2:
                holder.setGone(R.id.l1, true);
                holder.setGone(R.id.label1, true);
                holder.setGone(R.id.l2, true);
                holder.setGone(R.id.label2, true);
                holder.setGone(R.id.l3, false);
                holder.setGone(R.id.label3, false);
                holder.setText(R.id.label1, ss[0]);
                holder.setText(R.id.label2, ss[1]);
                break;
            default:
                holder.setGone(R.id.l1, true);
                holder.setGone(R.id.label1, true);
                holder.setGone(R.id.l2, true);
                holder.setGone(R.id.label2, true);
                holder.setGone(R.id.l3, true);
                holder.setGone(R.id.label3, true);
                holder.setText(R.id.label1, ss[0]);
                holder.setText(R.id.label2, ss[1]);
                holder.setText(R.id.label3, ss[2]);
                break;
        }
    }

    /**
     * A new SimpleDateFormat is made on each call, using the default locale and time zone. parse
     * throws ParseException when the start of strTime does not fit formatType.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }

    /**
     * Both callbacks receive the adapter position of the row whose button was tapped.
     */
    public interface OnClickSel {
        void look(int pos);
        void del(int pos);
    }

    /**
     * Despite its name, this listener serves both the look button and the delete button.
     */
    public void setOnClickdelete(OnClickSel onClickSel) {
        this.onClickSel = onClickSel;
    }
}
