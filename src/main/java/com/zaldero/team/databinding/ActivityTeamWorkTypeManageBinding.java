/*
 * Abstract data-binding class for the work type manage screen. It holds the action bar, two shape
 * text buttons and the skills list as non-null fields, and offers static inflate and bind
 * factories. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_team_work_type_manage layout. Both bind overloads reach ViewDataBinding.bind with that
 * same layout. ActivityTeamWorkTypeManageBindingImpl passes the located views into the
 * constructor.
 */
package com.zaldero.team.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.team.R;

/**
 * Binding base for the work type manage layout. Views with ids are exposed as public final fields.
 */
public abstract class ActivityTeamWorkTypeManageBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ShapeTextView btnAddWorkComplete;

  @NonNull
  public final ShapeTextView btnAddWorkType;

  @NonNull
  public final RecyclerView rvSkills;

  /**
   * The subclass passes views taken from its bindings array, and passes 0 for _localFieldCount
   * because the layout observes no fields.
   */
  protected ActivityTeamWorkTypeManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionBar, ShapeTextView btnAddWorkComplete, ShapeTextView btnAddWorkType,
      RecyclerView rvSkills) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnAddWorkComplete = btnAddWorkComplete;
    this.btnAddWorkType = btnAddWorkType;
    this.rvSkills = rvSkills;
  }

  @NonNull
  public static ActivityTeamWorkTypeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil; it is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWorkTypeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns whatever binding is registered for this layout id, and the cast
    // assumes it is this class.
    return (ActivityTeamWorkTypeManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_team_work_type_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeamWorkTypeManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTeamWorkTypeManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached, so no parent's layout params apply to it.
    return (ActivityTeamWorkTypeManageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_team_work_type_manage, null, false, component);
  }

  public static ActivityTeamWorkTypeManageBinding bind(@NonNull View view) {
    // Takes a view already inflated from this layout, for example by setContentView, instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeamWorkTypeManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTeamWorkTypeManageBinding)bind(component, view, R.layout.activity_team_work_type_manage);
  }
}
