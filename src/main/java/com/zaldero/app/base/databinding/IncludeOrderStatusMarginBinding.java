/*
 * Declares the binding for the deposit row layout, with two bindable fields: the view that takes
 * clicks and a LiveData of that view's Data. The concrete binding overrides the abstract setters
 * to mark the field dirty and rebind. Every static inflate and bind overload resolves to the
 * include_order_status_margin layout id, and the short forms pass DataBindingUtil's default
 * component to the long ones. The getters return the last value set, which may be null.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_status_margin: the security deposit of an order, its state and what
 * it means. A tap on the row asks the view to show the deposit state.
 */
public abstract class IncludeOrderStatusMarginBinding extends ViewDataBinding {
  /**
   * Receives row taps; it is null until setView runs, and while it is null the row has no click
   * listener.
   */
  @Bindable
  protected com.zaldero.app.base.widget.order.OrderStatusMarginView mView;

  /**
   * The LiveData itself is held, not its value, so the concrete binding can observe it and redraw
   * when a new Data is posted.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusMarginView.Data> mData;

  protected IncludeOrderStatusMarginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusMarginView view);

  @Nullable
  public com.zaldero.app.base.widget.order.OrderStatusMarginView getView() {
    return mView;
  }

  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusMarginView.Data> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderStatusMarginView.Data> getData() {
    return mData;
  }

  /**
   * Forwards to the four-argument form with the default component; with attachToRoot true the new
   * root is added to root.
   */
  @NonNull
  public static IncludeOrderStatusMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding that matches the layout id, with
    // its views already mapped.
    return ViewDataBinding.<IncludeOrderStatusMarginBinding>inflateInternal(inflater, R.layout.include_order_status_margin, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusMarginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusMarginBinding>inflateInternal(inflater, R.layout.include_order_status_margin, null, false, component);
  }

  /**
   * The layout id passed on tells DataBindingUtil which binding to build for the given view, so
   * the view should come from include_order_status_margin.
   */
  public static IncludeOrderStatusMarginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusMarginBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOrderStatusMarginBinding)bind(component, view, R.layout.include_order_status_margin);
  }
}
