/*
 * Declares the typed binding for the work time layout, exposing its RecyclerView as a public field
 * for callers to give an adapter and data. The static inflate and bind overloads build an instance
 * from the layout id, and the overloads that take no component pass the default one to their
 * deprecated counterparts.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_detail_work_time: the horizontal list of working days. The layout
 * declares no variables.
 */
public abstract class IncludeOrderDetailWorkTimeBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned; callers fill it themselves, as no variable
   * feeds it.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * The subclass finds rvContent in the inflated tree and passes it in here.
   */
  protected IncludeOrderDetailWorkTimeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @NonNull
  public static IncludeOrderDetailWorkTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailWorkTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates include_order_detail_work_time; attachToRoot has an effect only when root is not
    // null.
    return ViewDataBinding.<IncludeOrderDetailWorkTimeBinding>inflateInternal(inflater, R.layout.include_order_detail_work_time, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailWorkTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailWorkTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the returned root is left detached.
    return ViewDataBinding.<IncludeOrderDetailWorkTimeBinding>inflateInternal(inflater, R.layout.include_order_detail_work_time, null, false, component);
  }

  public static IncludeOrderDetailWorkTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailWorkTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on an existing view, whose layout must be include_order_detail_work_time for the cast
    // to hold.
    return (IncludeOrderDetailWorkTimeBinding)bind(component, view, R.layout.include_order_detail_work_time);
  }
}
