/*
 * Declares the binding for the order-detail history layout, which exposes no views or variables,
 * so callers reach only its root through the base binding. Static factories inflate
 * R.layout.include_order_detail_history or bind an inflated instance. Each plain overload routes
 * through a deprecated overload with DataBindingUtil's default component.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public abstract class IncludeOrderDetailHistoryBinding extends ViewDataBinding {

  /**
   * Takes no view parameters because the layout exposes no ID'd views; only the local field count
   * is passed up.
   */
  protected IncludeOrderDetailHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeOrderDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: true attaches the history view to root, and
    // false leaves it detached but sized by root's layout parameters.
    return ViewDataBinding.<IncludeOrderDetailHistoryBinding>inflateInternal(inflater, R.layout.include_order_detail_history, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for attaching the inflated view.
    return ViewDataBinding.<IncludeOrderDetailHistoryBinding>inflateInternal(inflater, R.layout.include_order_detail_history, null, false, component);
  }

  public static IncludeOrderDetailHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have come from the history layout for the cast to hold.
    return (IncludeOrderDetailHistoryBinding)bind(component, view, R.layout.include_order_detail_history);
  }
}
