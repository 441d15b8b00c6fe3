/*
 * Declares the views of the team work type form layout that code can reach, along with ways to
 * create or attach that binding. The inflate overloads without a component pass the default
 * component; both component-taking inflate overloads call inflateInternal with the same layout
 * resource. bind attaches to a view that has already been inflated. Each method casts its result
 * to this type, so it relies on that layout resolving to a subclass of this binding. The fields
 * are set once, by the protected constructor, from views a subclass passes in.
 */
package com.zaldero.team.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.ImageUploadView;
import com.zaldero.app.base.widget.SlideSwitch;
import com.zaldero.team.R;
import com.zaldero.team.widget.CustomEditText;

public abstract class ActivityTeamWorkTypeFormBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ShapeTextView btnConfirm;

  @NonNull
  public final CustomEditText etAlias1;

  @NonNull
  public final CustomEditText etAlias2;

  @NonNull
  public final CustomEditText etAlias3;

  @NonNull
  public final CustomEditText etAlias4;

  @NonNull
  public final EditText etHighlightDescribe;

  @NonNull
  public final CustomEditText etTeamSkillName;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final ImageUploadView llImages;

  @NonNull
  public final LinearLayout llInputPrice;

  @NonNull
  public final SlideSwitch switchNegotiable;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTeamIntroduceWordCount;

  @NonNull
  public final TextView tvTeamVideoTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks. The views
   * must arrive in exactly this parameter order, because each one is stored into the field at the
   * same position.
   */
  protected ActivityTeamWorkTypeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, ShapeTextView btnConfirm, CustomEditText etAlias1,
      CustomEditText etAlias2, CustomEditText etAlias3, CustomEditText etAlias4,
      EditText etHighlightDescribe, CustomEditText etTeamSkillName, Layer layerBottom,
      ImageUploadView llImages, LinearLayout llInputPrice, SlideSwitch switchNegotiable,
      TextView tvPrice, TextView tvTeamIntroduceWordCount, TextView tvTeamVideoTitle,
      TextView tvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnConfirm = btnConfirm;
    this.etAlias1 = etAlias1;
    this.etAlias2 = etAlias2;
    this.etAlias3 = etAlias3;
    this.etAlias4 = etAlias4;
    this.etHighlightDescribe = etHighlightDescribe;
    this.etTeamSkillName = etTeamSkillName;
    this.layerBottom = layerBottom;
    this.llImages = llImages;
    this.llInputPrice = llInputPrice;
    this.switchNegotiable = switchNegotiable;
    this.tvPrice = tvPrice;
    this.tvTeamIntroduceWordCount = tvTeamIntroduceWordCount;
    this.tvTeamVideoTitle = tvTeamVideoTitle;
    this.tvUnit = tvUnit;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root is still passed
   * to inflateInternal.
   */
  @NonNull
  public static ActivityTeamWorkTypeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWorkTypeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes activity_team_work_type_form resolves to this binding type.
    return (ActivityTeamWorkTypeFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_team_work_type_form, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, delegating to the component overload with the default
   * component.
   */
  @NonNull
  public static ActivityTeamWorkTypeFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWorkTypeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false.
    return (ActivityTeamWorkTypeFormBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_team_work_type_form, null, false, component);
  }

  public static ActivityTeamWorkTypeFormBinding bind(@NonNull View view) {
    // The view must come from activity_team_work_type_form, because the result is cast to this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamWorkTypeFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTeamWorkTypeFormBinding)bind(component, view, R.layout.activity_team_work_type_form);
  }
}
