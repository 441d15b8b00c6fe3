/*
 * Abstract binding for the activity_team_form_info layout. It holds a final reference to each view
 * in the form and two bindable variables, a FormType and a TeamViewModel. A concrete subclass
 * supplies the views through the protected constructor and implements the two setters, and callers
 * read the variables back through the getters. The static inflate and bind methods both go through
 * ViewDataBinding with R.layout.activity_team_form_info, and DataBinderMapperImpl matches the
 * resulting view against that layout's root tag to pick the concrete binding.
 */
package com.zaldero.team.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.ImageUploadView;
import com.zaldero.app.base.widget.NestedScrollView;
import com.zaldero.team.R;
import com.zaldero.team.constant.FormType;
import com.zaldero.team.ui.viewmodel.TeamViewModel;

public abstract class ActivityTeamFormInfoBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ShapeTextView btnAreaSelect;

  @NonNull
  public final ShapeTextView btnBottom;

  @NonNull
  public final ShapeConstraintLayout clTeamServiceArea;

  @NonNull
  public final EditText etTeamIntroduce;

  @NonNull
  public final EditText etTeamName;

  @NonNull
  public final EditText etTeamNumber;

  @NonNull
  public final ShapeEditText etWelfare;

  @NonNull
  public final FlowLayout flowAreas;

  @NonNull
  public final FlowLayout flowWelfare;

  @NonNull
  public final ImageView ivAreaSelectArrow;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final ImageUploadView llImages;

  @NonNull
  public final ShapeLinearLayout llRecord;

  @NonNull
  public final ShapeLinearLayout llVoice;

  @NonNull
  public final LinearLayout llVoiceContainer;

  @NonNull
  public final ShapeLinearLayout llWelfare;

  @NonNull
  public final NestedScrollView svForm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvLocationSelected;

  @NonNull
  public final TextView tvRecordDelete;

  @NonNull
  public final TextView tvTeamAddress;

  @NonNull
  public final TextView tvTeamIntroduceWordCount;

  @NonNull
  public final TextView tvTeamVideoTitle;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvWelfareCount;

  @NonNull
  public final TextView tvWelfareTitle;

  @Bindable
  protected FormType mFormType;

  @Bindable
  protected TeamViewModel mVm;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The other arguments are stored in declaration order, so a new view needs both a
   * parameter here and a matching assignment.
   */
  protected ActivityTeamFormInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionBar, ShapeTextView btnAreaSelect,
      ShapeTextView btnBottom, ShapeConstraintLayout clTeamServiceArea, EditText etTeamIntroduce,
      EditText etTeamName, EditText etTeamNumber, ShapeEditText etWelfare, FlowLayout flowAreas,
      FlowLayout flowWelfare, ImageView ivAreaSelectArrow, ImageView ivVoice, Layer layerBottom,
      ImageUploadView llImages, ShapeLinearLayout llRecord, ShapeLinearLayout llVoice,
      LinearLayout llVoiceContainer, ShapeLinearLayout llWelfare, NestedScrollView svForm,
      TextView tvDescribe, TextView tvLocationSelected, TextView tvRecordDelete,
      TextView tvTeamAddress, TextView tvTeamIntroduceWordCount, TextView tvTeamVideoTitle,
      TextView tvVoice, TextView tvWelfareCount, TextView tvWelfareTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnAreaSelect = btnAreaSelect;
    this.btnBottom = btnBottom;
    this.clTeamServiceArea = clTeamServiceArea;
    this.etTeamIntroduce = etTeamIntroduce;
    this.etTeamName = etTeamName;
    this.etTeamNumber = etTeamNumber;
    this.etWelfare = etWelfare;
    this.flowAreas = flowAreas;
    this.flowWelfare = flowWelfare;
    this.ivAreaSelectArrow = ivAreaSelectArrow;
    this.ivVoice = ivVoice;
    this.layerBottom = layerBottom;
    this.llImages = llImages;
    this.llRecord = llRecord;
    this.llVoice = llVoice;
    this.llVoiceContainer = llVoiceContainer;
    this.llWelfare = llWelfare;
    this.svForm = svForm;
    this.tvDescribe = tvDescribe;
    this.tvLocationSelected = tvLocationSelected;
    this.tvRecordDelete = tvRecordDelete;
    this.tvTeamAddress = tvTeamAddress;
    this.tvTeamIntroduceWordCount = tvTeamIntroduceWordCount;
    this.tvTeamVideoTitle = tvTeamVideoTitle;
    this.tvVoice = tvVoice;
    this.tvWelfareCount = tvWelfareCount;
    this.tvWelfareTitle = tvWelfareTitle;
  }

  /**
   * The setters are abstract, so the concrete binding decides how a new value is stored and
   * applied to the views. getVm only reads mVm, which stays null until something assigns it.
   */
  public abstract void setVm(@Nullable TeamViewModel vm);

  @Nullable
  public TeamViewModel getVm() {
    return mVm;
  }

  public abstract void setFormType(@Nullable FormType formType);

  @Nullable
  public FormType getFormType() {
    return mFormType;
  }

  /**
   * root supplies the layout parameters for the inflated view, and when attachToRoot is true the
   * view is also added to root, as with LayoutInflater. This overload uses the default component
   * from DataBindingUtil.
   */
  @NonNull
  public static ActivityTeamFormInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamFormInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes the component as a plain Object and hands it straight to
    // inflateInternal with this layout's id.
    return ViewDataBinding.<ActivityTeamFormInfoBinding>inflateInternal(inflater, R.layout.activity_team_form_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamFormInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeamFormInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // container itself.
    return ViewDataBinding.<ActivityTeamFormInfoBinding>inflateInternal(inflater, R.layout.activity_team_form_info, null, false, component);
  }

  /**
   * view must be the root of an activity_team_form_info layout. In DataBinderMapperImpl, an
   * untagged view throws RuntimeException and a view tagged for another layout throws
   * IllegalArgumentException.
   */
  public static ActivityTeamFormInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamFormInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because bind returns a plain ViewDataBinding. It succeeds because the
    // mapper builds ActivityTeamFormInfoBindingImpl for this layout id.
    return (ActivityTeamFormInfoBinding)bind(component, view, R.layout.activity_team_form_info);
  }
}
