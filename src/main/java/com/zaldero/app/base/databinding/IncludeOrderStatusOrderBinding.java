/*
 * Declares the binding type for the include_order_status_order layout. It holds two bindable
 * variables: the OrderStatusOrderView that receives clicks, and a MutableLiveData of its Data.
 * Their setters are left abstract so the implementing subclass can record changes and rebind.
 * Instances come from the static inflate and bind methods. Each one ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.include_order_status_order, using
 * DataBindingUtil's default component when none is passed.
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
import androidx.lifecycle.MutableLiveData;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.order.OrderStatusOrderView;

public abstract class IncludeOrderStatusOrderBinding extends ViewDataBinding {
  @Bindable
  protected OrderStatusOrderView mView;

  @Bindable
  protected MutableLiveData<OrderStatusOrderView.Data> mData;

  protected IncludeOrderStatusOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the implementing subclass can mark its dirty bits and request a rebind; assigning
   * mView directly would skip both.
   */
  public abstract void setView(OrderStatusOrderView view);

  public OrderStatusOrderView getView() {
    return mView;
  }

  public abstract void setData(MutableLiveData<OrderStatusOrderView.Data> data);

  public MutableLiveData<OrderStatusOrderView.Data> getData() {
    return mData;
  }

  @NonNull
  public static IncludeOrderStatusOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with a null root the layout is
    // inflated detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusOrderBinding>inflateInternal(inflater, R.layout.include_order_status_order, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so no container layout params are applied and the root stays
    // unattached.
    return ViewDataBinding.<IncludeOrderStatusOrderBinding>inflateInternal(inflater, R.layout.include_order_status_order, null, false, component);
  }

  public static IncludeOrderStatusOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusOrderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type for the
    // given layout id.
    return (IncludeOrderStatusOrderBinding)bind(component, view, R.layout.include_order_status_order);
  }
}
