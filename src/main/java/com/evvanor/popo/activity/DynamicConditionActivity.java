/*
 * Lets the user pick up to three condition tags from a fixed list and returns them joined by "|".
 * initData chooses the tag texts from the "sex" extra (16 tags for 0, 23 for any other number) and
 * marks the tags named in the "tag" extra as selected. It then inflates one TextView per tag into
 * the flow layout. Each view's click listener flips its tag's select flag and background and
 * adjusts selectedCount to match. The confirm button reads the flags back in list order and sends
 * the joined string as the result.
 */
package com.evvanor.popo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.evvanor.popo.R;
import com.evvanor.popo.base.MyBaseArmActivity;
import com.evvanor.popo.bean.PersonalityTagBean;
import com.evvanor.popo.di.CommonModule;
import com.evvanor.popo.di.DaggerCommonComponent;
import com.evvanor.popo.utils.AntiShakeAUtils;
import com.evvanor.popo.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class DynamicConditionActivity extends MyBaseArmActivity {


    @BindView(R.id.backBtn)
    RelativeLayout backBtn;
    @BindView(R.id.determineBtn)
    RelativeLayout determineBtn;
    @BindView(R.id.id_flowlayout)
    FlowLayout mFlowLayout;
    /**
     * Created in initData and used only to inflate the tag views.
     */
    private LayoutInflater mInflater;

    PromptDialog promptDialog;
    /**
     * Holds one bean per entry of listCondition, in the same order; its select flags are the state
     * that both the tag views and the confirm button read.
     */
    List<PersonalityTagBean> listTag;
    /**
     * Raw tag texts, used only to build listTag.
     */
    List<String> listCondition;
    /**
     * Reused holder; each pass of the building loop assigns a fresh bean, so the list never shares
     * one instance.
     */
    PersonalityTagBean personalityTagBean;
    /**
     * Number of select flags currently set; it is compared with the limit before a new tag may be
     * selected.
     */
    int selectedCount = 0;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder().appComponent(appComponent).commonModule(new CommonModule()).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dynamic_condition;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        promptDialog = new PromptDialog(this);
        mInflater = LayoutInflater.from(this);
        listTag = new ArrayList<>();
        listCondition = new ArrayList<>();

        // The caller must pass "sex" as a numeric string, because parseInt throws
        // NumberFormatException on null or non-numeric text; 0 picks the first list and every
        // other value picks the second.
        int sex = Integer.parseInt(getIntent().getStringExtra("sex"));

        if (sex == 0) {
            listCondition.add("靠谱小哥哥");
            listCondition.add("找我感情咨询");
            listCondition.add("绿色陪玩");
            listCondition.add("素质私聊");
            listCondition.add("长膝相伴");
            listCondition.add("不要报名,私聊我");
            listCondition.add("你的小可爱上线哒");
            listCondition.add("专治空虚寂寞");
            listCondition.add("互相伤害呀");
            listCondition.add("可看照片,视频");
            listCondition.add("最近可约");
            listCondition.add("去旅游,要一起吗");
            listCondition.add("土豪小哥哥在哪里");
            listCondition.add("口嗨勿扰");
            listCondition.add("诚意可聊");
            listCondition.add("把自己出租了");

        } else {
            listCondition.add("国内旅游");
            listCondition.add("国外陪游");
            listCondition.add("同城旅游");
            listCondition.add("陪玩游戏");
            listCondition.add("绿色陪玩");
            listCondition.add("陪吃饭看电影");
            listCondition.add("同城约会");
            listCondition.add("有缘千里来相会");
            listCondition.add("高颜值高素质");
            listCondition.add("可爱小萝莉");
            listCondition.add("高挑有气质");
            listCondition.add("优雅端庄");
            listCondition.add("豪放开朗");
            listCondition.add("御姐一族");
            listCondition.add("一直在等你");
            listCondition.add("周末要约");
            listCondition.add("私聊约时间");
            listCondition.add("需小姐姐一枚");
            listCondition.add("照骗勿扰");
            listCondition.add("女友feel");
            listCondition.add("情商治愈者");
            listCondition.add("长膝相伴");
            listCondition.add("租个女友回家过年");

        }
        // Every bean starts unselected, so only the tags named in the incoming extra end up marked
        // below.
        for (int i = 0; i < listCondition.size(); i++) {
            personalityTagBean = new PersonalityTagBean();
            personalityTagBean.setSelect(false);
            personalityTagBean.setTag(listCondition.get(i));
            listTag.add(personalityTagBean);
        }

        // The incoming tags are split on "|", the separator they are returned with. A tag that
        // matches none of the list entries is ignored.
        String conditionStr = getIntent().getStringExtra("tag");
        //如果标签长度大于0
        if (!TextUtils.isEmpty(conditionStr)) {
            // split takes a regular expression, so the pipe is escaped; "A|B" yields ["A", "B"].
            String[] str = conditionStr.split("\\|");
            // Each bean is compared with each incoming piece; for incoming "A|B" where both texts
            // exist in the list, two beans are marked and selectedCount becomes 2.
            for (int i = 0; i < listTag.size(); i++) {
                for (int j = 0; j < str.length; j++) {
                    if (TextUtils.equals(listTag.get(i).getTag(), str[j])) {
                        listTag.get(i).setSelect(true);
                        selectedCount++;
                    }
                }
            }
        }

        for (int i = 0; i < listTag.size(); i++) {
            // The flow layout is passed as parent so layout params are inflated, while
            // attachToRoot false leaves the adding to addView below.
            TextView tv = (TextView) mInflater.inflate(R.layout.item_personality_tag_adapter, mFlowLayout, false);
            tv.setText(listTag.get(i).getTag());

            // The initial background mirrors the flag set from the incoming extra.
            if (listTag.get(i).isSelect()) {
                tv.setBackgroundResource(R.drawable.tag_circle_10_true);
            } else {
                tv.setBackgroundResource(R.drawable.tag_circle_10_false);
            }
            // An effectively final copy of the index, so each listener reads and updates its own
            // bean.
            int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting is always allowed and lowers the count by one.
                    if (listTag.get(finalI).isSelect()) {
                        selectedCount -= 1;
                        listTag.get(finalI).setSelect(false);
                        tv.setBackgroundResource(R.drawable.tag_circle_10_false);
                    } else {
                        // selectedCount > 2 means three tags are already selected, so a fourth tap
                        // shows the error and changes nothing.
                        if (selectedCount > 2) {
                            promptDialog.showError("最多选择3个");
                        } else {
                            selectedCount += 1;
                            listTag.get(finalI).setSelect(true);
                            tv.setBackgroundResource(R.drawable.tag_circle_10_true);
                        }
                    }
                }
            });
            // Views are added in listTag order, so on-screen order matches list order.
            mFlowLayout.addView(tv);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Both buttons reach this method through the binding's click listeners.
     */
    @OnClick({R.id.backBtn, R.id.determineBtn})
    public void onViewClicked(View view) {
        // Returns early when AntiShakeAUtils reports the click as invalid.
        if (AntiShakeAUtils.isInvalidClick(view))
            return;
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.determineBtn:
                // Appends each selected tag followed by "|"; with the first and third tags
                // selected this gives "A|C|".
                String str = "";
                for (int i = 0; i < listTag.size(); i++) {
                    if (listTag.get(i).isSelect()) {
                        str += listTag.get(i).getTag() + "|";
                    }
                }
                
                // Removes the trailing separator, turning "A|C|" into "A|C"; with nothing selected
                // the string stays empty and an empty "tag" is returned, in the same format
                // initData parses.
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }

                Intent intent = new Intent();
                intent.putExtra("tag", str);
                // The caller receives RESULT_OK with the joined tags under the "tag" key.
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }
}
