/*
 * Dagger's implementation of CommonComponent: a Builder gathers an AppComponent and produces the
 * component, and every inject overload then runs with an empty body. The expected call order is
 * builder(), then appComponent(...), then build(), and then inject(target). Skipping appComponent
 * makes build() throw. The commonModule setter is accepted but changes nothing, and the finished
 * component stores no state. Adding a screen means adding both the interface method and a matching
 * override here, or the class no longer implements CommonComponent.
 */
package com.evvanor.popo.di;

import com.jess.arms.di.component.AppComponent;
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

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCommonComponent implements CommonComponent {
  // Private, so instances come only from Builder.build(). The builder's appComponent is not copied
  // into any field, because none of the inject bodies read a binding.
  private DaggerCommonComponent(Builder builder) {
  }

  // Each call returns a separate Builder with no AppComponent set.
  public static Builder builder() {
    return new Builder();
  }

  // The body is empty, so injecting this activity assigns nothing and only needs a non-crashing
  // call; the same holds for every override below.
  @Override
  public void inject(ApplicationForWithdrawalActivity activity) {
  }

  @Override
  public void inject(ChatAutoActivity activity) {
  }

  @Override
  public void inject(ChatLayoutActivity activity) {
  }

  @Override
  public void inject(CheckInActivity activity) {
  }

  @Override
  public void inject(ContactCustomerServiceActivity activity) {
  }

  @Override
  public void inject(ConversationActivity activity) {
  }

  @Override
  public void inject(DataUnderReviewActivity activity) {
  }

  @Override
  public void inject(DynamicConditionActivity activity) {
  }

  @Override
  public void inject(DynamicContentActivity activity) {
  }

  @Override
  public void inject(DynamicThemeActivity activity) {
  }

  @Override
  public void inject(FaceAuthenticationActivity activity) {
  }

  @Override
  public void inject(FeedbackActivity activity) {
  }

  @Override
  public void inject(LoginActivity activity) {
  }

  @Override
  public void inject(MainActivity activity) {
  }

  @Override
  public void inject(ManFriendDetailActivity activity) {
  }

  @Override
  public void inject(ManImproveInformationActivity activity) {
  }

  @Override
  public void inject(MoneyHistoryActivity activity) {
  }

  @Override
  public void inject(MyManInformationActivity activity) {
  }

  @Override
  public void inject(MyNewsActivity activity) {
  }

  @Override
  public void inject(MyWemanInformationActivity activity) {
  }

  @Override
  public void inject(OpenVipActivity activity) {
  }

  @Override
  public void inject(PaymentOrderActivity activity) {
  }

  @Override
  public void inject(PersonalityTagActivity activity) {
  }

  @Override
  public void inject(PhotoUploadActivity activity) {
  }

  @Override
  public void inject(PushListActivity activity) {
  }

  @Override
  public void inject(ReportActivity activity) {
  }

  @Override
  public void inject(SeenMeActivity activity) {
  }

  @Override
  public void inject(SelectCityActivity activity) {
  }

  @Override
  public void inject(SelectSexActivity activity) {
  }

  @Override
  public void inject(SendDynamicActivity activity) {
  }

  @Override
  public void inject(SetAppActivity activity) {
  }

  @Override
  public void inject(SubmittedSuccessfullyActivity activity) {
  }

  @Override
  public void inject(UserAgreementActivity activity) {
  }

  @Override
  public void inject(VideoUploadActivity activity) {
  }

  @Override
  public void inject(WalletActivity activity) {
  }

  @Override
  public void inject(WemanFriendDetailActivity activity) {
  }

  @Override
  public void inject(WemanImproveInformationActivity activity) {
  }

  @Override
  public void inject(PreviewGalleryActivity activity) {
  }

  // The fragment overloads, like the activity ones, perform no work on the fragment passed in.
  @Override
  public void inject(BalanceFragment fragment) {
  }

  @Override
  public void inject(BtnView1Fragment fragment) {
  }

  @Override
  public void inject(BtnView2Fragment fragment) {
  }

  @Override
  public void inject(BtnView3Fragment fragment) {
  }

  @Override
  public void inject(Button1Fragment fragment) {
  }

  @Override
  public void inject(Button2Fragment fragment) {
  }

  @Override
  public void inject(Button3Fragment fragment) {
  }

  @Override
  public void inject(Button4ManFragment fragment) {
  }

  @Override
  public void inject(Button4WemanFragment fragment) {
  }

  @Override
  public void inject(InvitaFragment fragment) {
  }

  @Override
  public void inject(PopoFragment fragment) {
  }

  // This overload takes WXPayEntryActivity, matching the last method of CommonComponent.
  @Override
  public void inject(WXPayEntryActivity activity) {
  }

  // Mutable builder, reached only through builder(), that checks its required dependency in
  // build(); it is not designed for reuse across threads.
  public static final class Builder {
    /**
     * Stays null until appComponent(...) is called, and build() refuses to proceed while it is
     * null.
     */
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each call builds a new DaggerCommonComponent, so calling it twice gives two independent
     * component instances.
     */
    public CommonComponent build() {
      // For example, builder().build() with no appComponent call throws IllegalStateException,
      // with a message made of AppComponent's canonical class name followed by must be set.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonComponent(this);
    }

    /**
     * Rejects null with NullPointerException and otherwise drops the module, since CommonModule
     * has only a static provides method and no instance is needed.
     */
    @Deprecated
    public Builder commonModule(CommonModule commonModule) {
      Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException here, at set time, rather than later in build();
     * a second call overwrites the first value.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
