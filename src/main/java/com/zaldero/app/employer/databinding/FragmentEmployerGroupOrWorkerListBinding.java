/*
 * Typed view references plus two bindable values for the fragment layout that shows a list of
 * groups or workers with a "more" control made of an icon, a label and a shaped container. Callers
 * inflate or bind through the static factories, then supply a RecruitInvitedViewModel through
 * setVm and a bottom content type through setListType. The getters return whatever sits in the
 * protected fields. The setters are abstract, so the concrete subclass decides how storing a new
 * value marks the layout for rebinding.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.employer.R;
import com.zaldero.app.employer.ui.fragment.recruit.GroupOrWorkerListFragment;
import com.zaldero.app.employer.ui.viewmodel.RecruitInvitedViewModel;

public abstract class FragmentEmployerGroupOrWorkerListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGrabOrderWorkerMore;

  @NonNull
  public final ShapeLinearLayout llGroupOrWorkerMore;

  @NonNull
  public final RecyclerView rvWorkerOrGroup;

  @NonNull
  public final TextView tvGrabOrderWorkerMore;

  @Bindable
  protected RecruitInvitedViewModel mVm;

  /**
   * Selects which kind of bottom content the list shows; as a plain Java field it is null until
   * setListType stores a value.
   */
  @Bindable
  protected GroupOrWorkerListFragment.BottomContentType mListType;

  /**
   * Views arrive already cast to their declared types from the concrete subclass, and the final
   * fields keep them fixed for the binding's lifetime.
   */
  protected FragmentEmployerGroupOrWorkerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivGrabOrderWorkerMore, ShapeLinearLayout llGroupOrWorkerMore,
      RecyclerView rvWorkerOrGroup, TextView tvGrabOrderWorkerMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGrabOrderWorkerMore = ivGrabOrderWorkerMore;
    this.llGroupOrWorkerMore = llGroupOrWorkerMore;
    this.rvWorkerOrGroup = rvWorkerOrGroup;
    this.tvGrabOrderWorkerMore = tvGrabOrderWorkerMore;
  }

  public abstract void setVm(@Nullable RecruitInvitedViewModel vm);

  @Nullable
  public RecruitInvitedViewModel getVm() {
    return mVm;
  }

  public abstract void setListType(@Nullable GroupOrWorkerListFragment.BottomContentType listType);

  @Nullable
  public GroupOrWorkerListFragment.BottomContentType getListType() {
    return mListType;
  }

  @NonNull
  public static FragmentEmployerGroupOrWorkerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; attachToRoot true adds the tree to root, false uses
    // root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerGroupOrWorkerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmployerGroupOrWorkerListBinding>inflateInternal(inflater, R.layout.fragment_employer_group_or_worker_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmployerGroupOrWorkerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root view, for example from a
    // fragment's view creation callback.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerGroupOrWorkerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEmployerGroupOrWorkerListBinding>inflateInternal(inflater, R.layout.fragment_employer_group_or_worker_list, null, false, component);
  }

  public static FragmentEmployerGroupOrWorkerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmployerGroupOrWorkerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Succeeds only for a view inflated from fragment_employer_group_or_worker_list; the cast
    // depends on the library mapping that resource to this binding type.
    return (FragmentEmployerGroupOrWorkerListBinding)bind(component, view, R.layout.fragment_employer_group_or_worker_list);
  }
}
