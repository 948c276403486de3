/*
 * Defines a Dagger component that lists, one overload per class, the activities and fragments that
 * may ask it for member injection. It takes its bindings from CommonModule and from whatever
 * AppComponent exposes, and it lives in ActivityScope. DaggerCommonComponent implements it. A
 * screen gets an instance through DaggerCommonComponent.builder(), sets an AppComponent, calls
 * build(), and then calls inject with itself. Adding a screen means adding an overload here, after
 * which DaggerCommonComponent must gain the matching override.
 */
package com.evvanor.popo.di;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.evvanor.popo.activity.ApplicationForWithdrawalActivity;
import com.evvanor.popo.activity.ChatAutoActivity;
import com.evvanor.popo.activity.ChatLayoutActivity;
import com.evvanor.popo.activity.CheckInActivity;
import com.evvanor.popo.activity.ContactCustomerServiceActivity;
import com.evvanor.popo.activity.ConversationActivity;
import com.evvanor.popo.activity.DataUnderReviewActivity;
import com.evvanor.popo.activity.DynamicConditionActivity;
import com.evvanor.popo.activity.DynamicContentActivity;
import com.evvanor.popo.activity.DynamicThemeActivity;
import com.evvanor.popo.activity.FaceAuthenticationActivity;
import com.evvanor.popo.activity.FeedbackActivity;
import com.evvanor.popo.activity.LoginActivity;
import com.evvanor.popo.activity.MainActivity;
import com.evvanor.popo.activity.ManFriendDetailActivity;
import com.evvanor.popo.activity.ManImproveInformationActivity;
import com.evvanor.popo.activity.MoneyHistoryActivity;
import com.evvanor.popo.activity.MyManInformationActivity;
import com.evvanor.popo.activity.MyNewsActivity;
import com.evvanor.popo.activity.MyWemanInformationActivity;
import com.evvanor.popo.activity.OpenVipActivity;
import com.evvanor.popo.activity.PaymentOrderActivity;
import com.evvanor.popo.activity.PersonalityTagActivity;
import com.evvanor.popo.activity.PhotoUploadActivity;
import com.evvanor.popo.activity.PushListActivity;
import com.evvanor.popo.activity.ReportActivity;
import com.evvanor.popo.activity.SeenMeActivity;
import com.evvanor.popo.activity.SelectCityActivity;
import com.evvanor.popo.activity.SelectSexActivity;
import com.evvanor.popo.activity.SendDynamicActivity;
import com.evvanor.popo.activity.SetAppActivity;
import com.evvanor.popo.activity.SubmittedSuccessfullyActivity;
import com.evvanor.popo.activity.UserAgreementActivity;
import com.evvanor.popo.activity.VideoUploadActivity;
import com.evvanor.popo.activity.WalletActivity;
import com.evvanor.popo.activity.WemanFriendDetailActivity;
import com.evvanor.popo.activity.WemanImproveInformationActivity;
import com.evvanor.popo.activity.utils.PreviewGalleryActivity;
import com.evvanor.popo.fragment.BalanceFragment;
import com.evvanor.popo.fragment.BtnView1Fragment;
import com.evvanor.popo.fragment.BtnView2Fragment;
import com.evvanor.popo.fragment.BtnView3Fragment;
import com.evvanor.popo.fragment.Button1Fragment;
import com.evvanor.popo.fragment.Button2Fragment;
import com.evvanor.popo.fragment.Button3Fragment;
import com.evvanor.popo.fragment.Button4ManFragment;
import com.evvanor.popo.fragment.Button4WemanFragment;
import com.evvanor.popo.fragment.InvitaFragment;
import com.evvanor.popo.fragment.PopoFragment;
import com.evvanor.popo.wxapi.WXPayEntryActivity;

import dagger.Component;

/**
 * ActivityScope ties scoped bindings, such as the List<String> from CommonModule, to a single
 * instance per built component. Listing AppComponent as a dependency makes the builder demand an
 * AppComponent before build() succeeds.
 */
@ActivityScope
@Component(modules = CommonModule.class,dependencies = AppComponent.class)
public interface CommonComponent {

    /**
     * Dagger picks the overload by the argument's static type and injects only the members visible
     * on that declared class, so the parameter must name the concrete screen class.
     * DaggerCommonComponent implements each of these overloads with an empty body, so a call sets
     * no fields on the target.
     */
    void inject(ApplicationForWithdrawalActivity activity);
    void inject(ChatAutoActivity activity);
    void inject(ChatLayoutActivity activity);
    void inject(CheckInActivity activity);
    void inject(ContactCustomerServiceActivity activity);
    void inject(ConversationActivity activity);
    void inject(DataUnderReviewActivity activity);
    void inject(DynamicConditionActivity activity);
    void inject(DynamicContentActivity activity);
    void inject(DynamicThemeActivity activity);
    void inject(FaceAuthenticationActivity activity);
    void inject(FeedbackActivity activity);
    void inject(LoginActivity activity);
    void inject(MainActivity activity);
    void inject(ManFriendDetailActivity activity);
    void inject(ManImproveInformationActivity activity);
    void inject(MoneyHistoryActivity activity);
    void inject(MyManInformationActivity activity);
    void inject(MyNewsActivity activity);
    void inject(MyWemanInformationActivity activity);
    void inject(OpenVipActivity activity);
    void inject(PaymentOrderActivity activity);
    void inject(PersonalityTagActivity activity);
    void inject(PhotoUploadActivity activity);
    void inject(PushListActivity activity);
    void inject(ReportActivity activity);
    void inject(SeenMeActivity activity);
    void inject(SelectCityActivity activity);
    void inject(SelectSexActivity activity);
    void inject(SendDynamicActivity activity);
    void inject(SetAppActivity activity);
    void inject(SubmittedSuccessfullyActivity activity);
    void inject(UserAgreementActivity activity);
    void inject(VideoUploadActivity activity);
    void inject(WalletActivity activity);
    void inject(WemanFriendDetailActivity activity);
    void inject(WemanImproveInformationActivity activity);
    /**
     * This activity comes from the activity.utils subpackage rather than activity, but it is
     * injected the same way as the others.
     */
    void inject(PreviewGalleryActivity activity);




    /**
     * The fragment overloads follow the same rule: the exact fragment class must appear here for
     * its inject call to compile.
     */
    void inject(BalanceFragment fragment);
    void inject(BtnView1Fragment fragment);
    void inject(BtnView2Fragment fragment);
    void inject(BtnView3Fragment fragment);
    void inject(Button1Fragment fragment);

    void inject(Button2Fragment fragment);

    void inject(Button3Fragment fragment);
    void inject(Button4ManFragment fragment);
    void inject(Button4WemanFragment fragment);
    void inject(InvitaFragment fragment);
    void inject(PopoFragment fragment);
    /**
     * WXPayEntryActivity is an activity from the wxapi package, although it sits among the
     * fragment overloads; its parameter is named activity.
     */
    void inject(WXPayEntryActivity  activity);

}
