/*
 * Declares the binding for the one-line notice layout, holding a single bindable LiveData of
 * String whose setter the concrete binding supplies. All inflate and bind factories point at
 * include_order_status_notify, and those without a component use DataBindingUtil's default.
 * getData returns whatever was last set, possibly null.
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
 * Binding for include_order_status_notify: one line of notice about the order, from the data
 * LiveData.
 */
public abstract class IncludeOrderStatusNotifyBinding extends ViewDataBinding {
  /**
   * The LiveData is kept rather than the string, so values posted to it later reach the view.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.lang.String> mData;

  protected IncludeOrderStatusNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<java.lang.String> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.lang.String> getData() {
    return mData;
  }

  /**
   * The new root is only added to root when attachToRoot is true; root may be null.
   */
  @NonNull
  public static IncludeOrderStatusNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding built for it.
    return ViewDataBinding.<IncludeOrderStatusNotifyBinding>inflateInternal(inflater, R.layout.include_order_status_notify, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form with a null root and no attaching.
   */
  @NonNull
  public static IncludeOrderStatusNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusNotifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderStatusNotifyBinding>inflateInternal(inflater, R.layout.include_order_status_notify, null, false, component);
  }

  /**
   * Uses the default component; the layout id picks which binding DataBindingUtil builds for the
   * view.
   */
  public static IncludeOrderStatusNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeOrderStatusNotifyBinding)bind(component, view, R.layout.include_order_status_notify);
  }
}
