/*
 * Declares typed references to the views of the community-setting layout and the static entry
 * points that inflate or bind it. Every public field is final and assigned once in the
 * constructor, so callers read the views directly after construction. The inflate and bind
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those call ViewDataBinding.inflateInternal or the inherited bind with this
 * layout's resource id, and the concrete subclass fills the fields from the mapped view tree.
 */
package com.zaldero.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.weldatro.framework.widget.button.ShapeButton;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.weldatro.framework.widget.layout.ShapeRelativeLayout;
import com.zaldero.app.base.databinding.IncludeEmployerOrderCreateProblemBinding;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.LabelView;
import com.zaldero.app.base.widget.NestedScrollView;
import com.zaldero.app.base.widget.TagGroupView;
import com.zaldero.app.chat.R;
import com.zaldero.app.chat.weiget.ChatSettingInputItem;
import com.zaldero.app.chat.weiget.ChatSettingInputView;

public abstract class ActivityChatCommunitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ShapeButton btnComplete;

  @NonNull
  public final FlowLayout flPublicPosition;

  @NonNull
  public final FrameLayout flQuestion;

  @NonNull
  public final FlowLayout flWorkType;

  /**
   * Child binding of the included problem layout; the subclass registers it so that invalidation,
   * pending checks, execution and lifecycle ownership all reach it together with this binding.
   */
  @Nullable
  public final IncludeEmployerOrderCreateProblemBinding includeProblem;

  @NonNull
  public final ChatSettingInputItem inputGroupAdmissionFee;

  @NonNull
  public final ChatSettingInputItem inputGroupCreditScore;

  @NonNull
  public final ChatSettingInputItem inputGroupDeposit;

  @NonNull
  public final ChatSettingInputView inputMoneyService;

  @NonNull
  public final ImageView ivLabelviewArrow;

  @NonNull
  public final LabelView lbCommunityLocation;

  @NonNull
  public final LabelView lbCommunityName;

  @NonNull
  public final LabelView lbCommunityPeopleNum;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ShapeLinearLayout llGroupIdentity;

  @NonNull
  public final ShapeRelativeLayout llGroupQa;

  @NonNull
  public final ShapeLinearLayout llGroupServiceCharge;

  @NonNull
  public final ShapeLinearLayout llGroupShow;

  @NonNull
  public final LinearLayout llQuestion;

  /**
   * Despite the ll prefix this field is a TagGroupView, not a LinearLayout.
   */
  @NonNull
  public final TagGroupView llShowPosition;

  @NonNull
  public final NestedScrollView svForm;

  @NonNull
  public final TagGroupView tagGroupIdentity;

  @NonNull
  public final TagGroupView tagGroupQuestion;

  @NonNull
  public final TextView tvQuestionValue;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 1, the slot used for includeProblem.
   */
  protected ActivityChatCommunitySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, ShapeButton btnComplete,
      FlowLayout flPublicPosition, FrameLayout flQuestion, FlowLayout flWorkType,
      IncludeEmployerOrderCreateProblemBinding includeProblem,
      ChatSettingInputItem inputGroupAdmissionFee, ChatSettingInputItem inputGroupCreditScore,
      ChatSettingInputItem inputGroupDeposit, ChatSettingInputView inputMoneyService,
      ImageView ivLabelviewArrow, LabelView lbCommunityLocation, LabelView lbCommunityName,
      LabelView lbCommunityPeopleNum, LinearLayout llBottom, ShapeLinearLayout llGroupIdentity,
      ShapeRelativeLayout llGroupQa, ShapeLinearLayout llGroupServiceCharge,
      ShapeLinearLayout llGroupShow, LinearLayout llQuestion, TagGroupView llShowPosition,
      NestedScrollView svForm, TagGroupView tagGroupIdentity, TagGroupView tagGroupQuestion,
      TextView tvQuestionValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnComplete = btnComplete;
    this.flPublicPosition = flPublicPosition;
    this.flQuestion = flQuestion;
    this.flWorkType = flWorkType;
    this.includeProblem = includeProblem;
    this.inputGroupAdmissionFee = inputGroupAdmissionFee;
    this.inputGroupCreditScore = inputGroupCreditScore;
    this.inputGroupDeposit = inputGroupDeposit;
    this.inputMoneyService = inputMoneyService;
    this.ivLabelviewArrow = ivLabelviewArrow;
    this.lbCommunityLocation = lbCommunityLocation;
    this.lbCommunityName = lbCommunityName;
    this.lbCommunityPeopleNum = lbCommunityPeopleNum;
    this.llBottom = llBottom;
    this.llGroupIdentity = llGroupIdentity;
    this.llGroupQa = llGroupQa;
    this.llGroupServiceCharge = llGroupServiceCharge;
    this.llGroupShow = llGroupShow;
    this.llQuestion = llQuestion;
    this.llShowPosition = llShowPosition;
    this.svForm = svForm;
    this.tagGroupIdentity = tagGroupIdentity;
    this.tagGroupQuestion = tagGroupQuestion;
    this.tvQuestionValue = tvQuestionValue;
  }

  /**
   * Passes the default binding component from DataBindingUtil, which stays null unless the app has
   * set one.
   */
  @NonNull
  public static ActivityChatCommunitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatCommunitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by resource id and hands the result to the data binding runtime,
    // which reaches DataBinderMapperImpl.getDataBinder to build the concrete binding.
    return ViewDataBinding.<ActivityChatCommunitySettingBinding>inflateInternal(inflater, R.layout.activity_chat_community_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatCommunitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatCommunitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root's layout params are not resolved
    // against any parent, and the caller must attach the returned root.
    return ViewDataBinding.<ActivityChatCommunitySettingBinding>inflateInternal(inflater, R.layout.activity_chat_community_setting, null, false, component);
  }

  /**
   * The view must be this layout's root and carry its tag; DataBinderMapperImpl throws when the
   * tag is missing or is not the _0 variant.
   */
  @NonNull
  public static ActivityChatCommunitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatCommunitySettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper returns ActivityChatCommunitySettingBindingImpl for this
    // layout id.
    return (ActivityChatCommunitySettingBinding)bind(component, view, R.layout.activity_chat_community_setting);
  }
}
