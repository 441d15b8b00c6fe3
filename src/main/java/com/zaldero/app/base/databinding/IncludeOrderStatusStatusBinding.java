/*
 * Declares the binding type for the include_order_status_status layout. It holds an
 * OrderStatusStatusView that receives clicks and a MutableLiveData of its Data as bindable
 * variables. Their setters are abstract so the implementing subclass can track changes and rebind.
 * The static inflate and bind overloads create or attach an instance through ViewDataBinding with
 * R.layout.include_order_status_status, falling back to DataBindingUtil's default component.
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
import com.zaldero.app.base.widget.order.OrderStatusStatusView;

public abstract class IncludeOrderStatusStatusBinding extends ViewDataBinding {
  @Bindable
  protected OrderStatusStatusView mView;

  @Bindable
  protected MutableLiveData<OrderStatusStatusView.Data> mData;

  protected IncludeOrderStatusStatusBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can set its dirty bit and request a rebind; writing mView directly
   * would skip both.
   */
  public abstract void setView(OrderStatusStatusView view);

  public OrderStatusStatusView getView() {
    return mView;
  }

  /**
   * The subclass also registers the LiveData for observation here, so later value changes trigger
   * rebinds.
   */
  public abstract void setData(MutableLiveData<OrderStatusStatusView.Data> data);

  public MutableLiveData<OrderStatusStatusView.Data> getData() {
    return mData;
  }

  @NonNull
  public static IncludeOrderStatusStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with a null root it stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusStatusBinding>inflateInternal(inflater, R.layout.include_order_status_status, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderStatusStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so container layout params are not applied and the root is left
    // unattached.
    return ViewDataBinding.<IncludeOrderStatusStatusBinding>inflateInternal(inflater, R.layout.include_order_status_status, null, false, component);
  }

  public static IncludeOrderStatusStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns the general ViewDataBinding type.
    return (IncludeOrderStatusStatusBinding)bind(component, view, R.layout.include_order_status_status);
  }
}
