/*
 * Declares typed references to the views of the widget_order_credit_deposit layout and the
 * orderBean variable they display. It also declares the static factories that inflate or bind that
 * layout. A subclass supplies setOrderBean and the code that writes the views. The factory
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. Those overloads call ViewDataBinding.inflateInternal or bind with the fixed layout
 * id.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;
import com.zaldero.app.base.bean.res.EmployerOrderStatusVO;

public abstract class WidgetOrderCreditDepositBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Group groupOrderCreditDepositPayStatus;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvOrderCreditDepositLabel;

  @NonNull
  public final TextView tvOrderCreditDepositPayNO;

  @NonNull
  public final TextView tvOrderCreditDepositPayType;

  @NonNull
  public final TextView tvOrderCreditDepositValue;

  @NonNull
  public final TextView tvOrderStatusZh;

  /**
   * Written by the subclass setter and returned by getOrderBean. It stays null until setOrderBean
   * is called.
   */
  @Bindable
  protected EmployerOrderStatusVO mOrderBean;

  /**
   * The views arrive already resolved by the subclass. _localFieldCount is the number of
   * observable fields the base class tracks.
   */
  protected WidgetOrderCreditDepositBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, Group groupOrderCreditDepositPayStatus, View line2,
      TextView tvOrderCreditDepositLabel, TextView tvOrderCreditDepositPayNO,
      TextView tvOrderCreditDepositPayType, TextView tvOrderCreditDepositValue,
      TextView tvOrderStatusZh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.groupOrderCreditDepositPayStatus = groupOrderCreditDepositPayStatus;
    this.line2 = line2;
    this.tvOrderCreditDepositLabel = tvOrderCreditDepositLabel;
    this.tvOrderCreditDepositPayNO = tvOrderCreditDepositPayNO;
    this.tvOrderCreditDepositPayType = tvOrderCreditDepositPayType;
    this.tvOrderCreditDepositValue = tvOrderCreditDepositValue;
    this.tvOrderStatusZh = tvOrderStatusZh;
  }

  /**
   * Abstract so the implementing class can mark itself dirty and schedule a rebind after storing
   * the value.
   */
  public abstract void setOrderBean(@Nullable EmployerOrderStatusVO orderBean);

  @Nullable
  public EmployerOrderStatusVO getOrderBean() {
    return mOrderBean;
  }

  @NonNull
  public static WidgetOrderCreditDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetOrderCreditDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WidgetOrderCreditDepositBinding>inflateInternal(inflater, R.layout.widget_order_credit_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static WidgetOrderCreditDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WidgetOrderCreditDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a hierarchy.
    return ViewDataBinding.<WidgetOrderCreditDepositBinding>inflateInternal(inflater, R.layout.widget_order_credit_deposit, null, false, component);
  }

  /**
   * Wraps a view already inflated from widget_order_credit_deposit instead of inflating a new one.
   */
  public static WidgetOrderCreditDepositBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetOrderCreditDepositBinding bind(@NonNull View view, @Nullable Object component) {
    return (WidgetOrderCreditDepositBinding)bind(component, view, R.layout.widget_order_credit_deposit);
  }
}
