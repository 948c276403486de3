/*
 * Binds event posts into list rows. A bind fills in the content text, a picture grid, the
 * portrait, name and relative time, the sign count, the city and title, the apply button state,
 * gender and membership badges, and up to three condition labels. Pictures arrive as one
 * "|"-separated string. It is turned into LookImageBean items and shown by a nested
 * ModifyImageAdaptre, and tapping one opens PreviewGalleryActivity with the tapped position and
 * the whole list. Taps on the button and the portrait go to the OnClickSel listener as adapter
 * positions.
 */
package com.evvanor.popo.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.evvanor.popo.bean.GetMomentsBean;
import com.evvanor.popo.bean.LookImageBean;
import com.evvanor.popo.utils.GetTimeUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DynamicListAdapter extends BaseQuickAdapter<GetMomentsBean.DataBean, BaseViewHolder> {

    /**
     * Both fields are overwritten on every bind, so they refer to the row bound last.
     */
    ImageView imageH;
    Button lookBtn;

    public DynamicListAdapter() {
        super(R.layout.item_dynamic_list_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, GetMomentsBean.DataBean data) {

        imageH=holder.getView(R.id.imageH);
        lookBtn=holder.getView(R.id.lookBtn);
        // onClickSel is read at tap time, so setOnClickdelete must be called before the user taps.
        // Otherwise the tap has no listener to reach.
        lookBtn.setOnClickListener(view -> {
            onClickSel.look(holder.getAdapterPosition());
        });
        imageH.setOnClickListener(view -> {
            onClickSel.lookDetail(holder.getAdapterPosition());
        });
        // setGone's second argument means visible. Empty or null content hides the view, so a
        // recycled row does not keep another post's text.
        if (TextUtils.isEmpty(data.getContent())){
            holder.setGone(R.id.content,false);
        }else {
            holder.setGone(R.id.content,true);
            holder.setText(R.id.content,data.getContent());
        }

        // A recycled row may have shown another entry's pictures, so the grid is hidden when getPic
        // is empty and shown again otherwise.
        holder.setGone(R.id.recycler,!TextUtils.isEmpty(data.getPic()));
        if (!TextUtils.isEmpty(data.getPic())){

            // A new 4-column grid and adapter are built on every bind.
            RecyclerView view=holder.getView(R.id.recycler);
            List<LookImageBean> listimage=new ArrayList<>();
            view.setLayoutManager(new GridLayoutManager(mContext,4));
            ModifyImageAdaptre adaptre=new ModifyImageAdaptre();
            view.setAdapter(adaptre);
            view.setHasFixedSize(true);
            view.setNestedScrollingEnabled(false);
            listimage.clear();
            // The bar is escaped because split takes a regular expression. For example, "a|b|c"
            // yields three pictures. Trailing empty parts are dropped.
            String[] split = data.getPic().split("\\|");
            for (int i = 0; i < split.length; i++) {
                LookImageBean bean=new LookImageBean();
                bean.setImage(split[i]);
                // Status 1 makes ModifyImageAdaptre show no status tag. setShow(false) hides the
                // delete icon, which leaves the grid for viewing only.
                bean.setStatus(1);
                bean.setShow(false);
                listimage.add(bean);
            }
            adaptre.setNewData(listimage);
            adaptre.setOnClickdelete(new ModifyImageAdaptre.OnClickSel() {
                @Override
                public void look(int pos) {
                    if (listimage.size()>0){
                        Intent intent = new Intent(mContext, PreviewGalleryActivity.class);
                        // The position travels as a String extra. The list is sent whole as a
                        // Serializable extra, so the gallery can page through every picture of
                        // this post.
                        intent.putExtra("currentPosition",pos+"");
                        intent.putExtra("photoList", (Serializable)listimage);
                        ArmsUtils.startActivity(intent);
                    }

                }
                @Override
                public void del(int pos) {
                }
            });
        }

        Glide.with(mContext).load(data.getPortrait()).dontAnimate().apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageH);
        holder.setText(R.id.name,data.getUsername());
        // If the parse fails, the exception is only printed, and the date view keeps whatever text
        // the recycled row held.
        try {
            Date date = stringToDate(data.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
            String format = GetTimeUtil.GetTimeFormatText(date);
            holder.setText(R.id.date,format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.result,"已报名数 "+data.getSign().size());
        // replace removes every occurrence of that character from the name, not just a trailing
        // one.
        holder.setText(R.id.city,data.getName().replace("市",""));
        // The first ten characters of getDate are taken, followed by the time and the theme.
        // getDate must therefore be at least ten characters long.
        holder.setText(R.id.title,data.getDate().substring(0,10)+" "+data.getTime()+" "+data.getTheme());

        // When is_apply is 0, the button and both result views are hidden. When it is 1, they are
        // shown and styled by result: 0 gives white text on one background, any other value gives
        // grey text on another. Any other is_apply value leaves them as the previous bind set
        // them.
        switch (data.getIs_apply()){
            case 0:
                holder.setGone(R.id.lookBtn,false);
                holder.setGone(R.id.result1,false);
                holder.setGone(R.id.result,false);
                break;
            case 1:
                holder.setGone(R.id.lookBtn,true);
                holder.setGone(R.id.result1,true);
                holder.setGone(R.id.result,true);
                if (data.getResult()==0){
                    holder.setText(R.id.lookBtn,"报名中");
                    holder.setTextColor(R.id.lookBtn, Color.parseColor("#ffffff"));
                    holder.setBackgroundRes(R.id.lookBtn,R.drawable.one_circle_16_1);
                }else {
                    holder.setText(R.id.lookBtn,"已报名");
                    holder.setTextColor(R.id.lookBtn, Color.parseColor("#B6B6B6"));
                    holder.setBackgroundRes(R.id.lookBtn,R.drawable.one_circle_16_2);
                }
                break;
        }


        // A nonzero gender shows the man icon and hides the really badge, and vip shows only when
        // member is nonzero. Gender 0 shows the woman icon and hides vip, and the really badge
        // always shows, with its image chosen by whether active equals 1.
        if (data.getGender()!=0){
            holder.setImageResource(R.id.sexImage,R.mipmap.one_detail_man);
            if (data.getMember()!=0){
                holder.setGone(R.id.vip,true);
                holder.setGone(R.id.really,false);
            }else {
                holder.setGone(R.id.vip,false);
                holder.setGone(R.id.really,false);
            }
        }else {
            holder.setImageResource(R.id.sexImage,R.mipmap.one_detail_weman);
            if (data.getActive()!=1){
                holder.setGone(R.id.really,true);
                holder.setImageResource(R.id.really,R.mipmap.no_really);
                holder.setGone(R.id.vip,false);
            }else {
                holder.setGone(R.id.really,true);
                holder.setImageResource(R.id.really,R.mipmap.one_detail_really);
                holder.setGone(R.id.vip,false);
            }
        }

        String condition=data.getCondition();
        String[] ss = condition.split("\\|");

        // The number of parts decides how many of the three label pairs show. One part shows only
        // label1. Two parts show label1 and label2. Three or more show all three and fill them
        // from the first three parts, ignoring any further parts.
        switch (ss.length){
            case 1:
                holder.setGone(R.id.l1,true);
                holder.setGone(R.id.label1,true);
                holder.setGone(R.id.l2,false);
                holder.setGone(R.id.label2,false);
                holder.setGone(R.id.l3,false);
                holder.setGone(R.id.label3,false);
                holder.setText(R.id.label1,ss[0]);
                break;
            case 2:
                holder.setGone(R.id.l1,true);
                holder.setGone(R.id.label1,true);
                holder.setGone(R.id.l2,true);
                holder.setGone(R.id.label2,true);
                holder.setGone(R.id.l3,false);
                holder.setGone(R.id.label3,false);
                holder.setText(R.id.label1,ss[0]);
                holder.setText(R.id.label2,ss[1]);
                break;
            default:
                holder.setGone(R.id.l1,true);
                holder.setGone(R.id.label1,true);
                holder.setGone(R.id.l2,true);
                holder.setGone(R.id.label2,true);
                holder.setGone(R.id.l3,true);
                holder.setGone(R.id.label3,true);
                holder.setText(R.id.label1,ss[0]);
                holder.setText(R.id.label2,ss[1]);
                holder.setText(R.id.label3,ss[2]);
                break;
        }

    }

    /**
     * Builds a new SimpleDateFormat on every call and parses from the start of strTime. It throws
     * ParseException when the start of strTime does not match formatType.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // String类型转成date类型
        //strTime要转成的String类型的时间，formatType时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.parse(strTime);
    }
    /**
     * Stays null until setOnClickdelete is called. Both row taps depend on it.
     */
    protected OnClickSel onClickSel;

    public void setOnClickdelete(OnClickSel onClicksel){
        this.onClickSel=onClicksel;
    }
    public interface OnClickSel{
        void look(int pos);
        void lookDetail(int pos);
    }
}
