/*
 * Holds the view references and a bindable view model for the recruit notification fragment, a
 * layout with a search field and its buttons, a titled list area split into top and bottom
 * containers, a list-switch control, and a bottom button grouped by a constraint layer. A caller
 * inflates or binds through the static factories and then hands over a RecruitInvitedViewModel
 * with setVm. Because setVm is abstract, the concrete subclass decides how storing the model
 * triggers a rebind, and getVm returns whatever that subclass last stored.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.employer.R;
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel;

public abstract class FragmentEmployerRecruitNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView btnBottom;

  @NonNull
  public final TextView btnChangeList;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * Container that receives the bottom list content; it is empty in the layout until something is
   * added to it.
   */
  @NonNull
  public final FrameLayout flBottomList;

  /**
   * Container for the top list, kept separate from flBottomList so each part can be filled or
   * swapped on its own.
   */
  @NonNull
  public final FrameLayout flTopList;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivCloseSearch;

  /**
   * A ConstraintLayout helper that applies visibility and transforms to all the views it
   * references at once, so the bottom area can be shown or hidden as one unit.
   */
  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final TextView tvListTitle;

  @Bindable
  protected RecruitInvitedViewModel mVm;

  /**
   * The ten views are passed in alphabetical name order and stored in final fields, so they cannot
   * be reassigned after construction.
   */
  protected FragmentEmployerRecruitNotifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeTextView btnBottom, TextView btnChangeList, TextView btnSearch,
      EditText etSearch, FrameLayout flBottomList, FrameLayout flTopList, ImageView ivClearSearch,
      ImageView ivCloseSearch, Layer layerBottom, TextView tvListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBottom = btnBottom;
    this.btnChangeList = btnChangeList;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.flBottomList = flBottomList;
    this.flTopList = flTopList;
    this.ivClearSearch = ivClearSearch;
    this.ivCloseSearch = ivCloseSearch;
    this.layerBottom = layerBottom;
    this.tvListTitle = tvListTitle;
  }

  public abstract void setVm(@Nullable RecruitInvitedViewModel vm);

  @Nullable
  public RecruitInvitedViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentEmployerRecruitNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerRecruitNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters for the new root view.
    return ViewDataBinding.<FragmentEmployerRecruitNotifyBinding>inflateInternal(inflater, R.layout.fragment_employer_recruit_notify, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmployerRecruitNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerRecruitNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, so the caller has to attach the returned root view
    // itself.
    return ViewDataBinding.<FragmentEmployerRecruitNotifyBinding>inflateInternal(inflater, R.layout.fragment_employer_recruit_notify, null, false, component);
  }

  public static FragmentEmployerRecruitNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmployerRecruitNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on the root of a view tree inflated from fragment_employer_recruit_notify; any
    // other view breaks the cast.
    return (FragmentEmployerRecruitNotifyBinding)bind(component, view, R.layout.fragment_employer_recruit_notify);
  }
}
