/*
 * Declares the typed binding for the order info card. It exposes the copy TextView, the only view
 * given an id, as a public field so callers can attach a click handler. The card's bean arrives
 * through a MutableLiveData held in mData, which setData fills in a subclass. The static inflate
 * and bind overloads turn the layout id into an instance, and those without a component pass
 * DataBindingUtil's default one.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_info_card: the order number with its copy button, and the time the
 * order was created, bound from the data LiveData.
 */
public abstract class IncludeOrderInfoCardBinding extends ViewDataBinding {
  /**
   * Final and set only by the constructor; the binding does not add a listener, so a caller has
   * to.
   */
  @NonNull
  public final TextView tvCopy;

  /**
   * Null until setData runs; when it is null or holds a null value, the card's texts are shown
   * empty.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderInfoCardView.OrderInfoCardBean> mData;

  /**
   * tvCopy comes from the subclass's view lookup and is stored once.
   */
  protected IncludeOrderInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCopy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCopy = tvCopy;
  }

  /**
   * Abstract so the subclass can register the LiveData for observation before storing it.
   */
  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderInfoCardView.OrderInfoCardBean> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<com.zaldero.app.base.widget.order.OrderInfoCardView.OrderInfoCardBean> getData() {
    return mData;
  }

  @NonNull
  public static IncludeOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates include_order_info_card; when root is null, attachToRoot has no effect.
    return ViewDataBinding.<IncludeOrderInfoCardBinding>inflateInternal(inflater, R.layout.include_order_info_card, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the caller must place the root.
    return ViewDataBinding.<IncludeOrderInfoCardBinding>inflateInternal(inflater, R.layout.include_order_info_card, null, false, component);
  }

  public static IncludeOrderInfoCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderInfoCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to come from include_order_info_card for the cast to succeed.
    return (IncludeOrderInfoCardBinding)bind(component, view, R.layout.include_order_info_card);
  }
}
