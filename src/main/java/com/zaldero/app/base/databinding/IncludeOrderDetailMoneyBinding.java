/*
 * Declares the binding for the order-detail money layout, exposing a LinearLayout row and three
 * text views as final fields. Static factories inflate R.layout.include_order_detail_money or bind
 * a view inflated from it. Each plain overload hands DataBindingUtil's default component to its
 * deprecated counterpart, which calls the library.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.DinproMediumTextView;

public abstract class IncludeOrderDetailMoneyBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTotalMoney;

  @NonNull
  public final TextView tvHourMoney;

  @NonNull
  public final DinproMediumTextView tvPeopleMoney;

  @NonNull
  public final DinproMediumTextView tvTotalMoney;

  /**
   * Views are taken in field-name order, so llTotalMoney comes first even though its slot, 3,
   * follows tvPeopleMoney's slot, 2.
   */
  protected IncludeOrderDetailMoneyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTotalMoney, TextView tvHourMoney,
      DinproMediumTextView tvPeopleMoney, DinproMediumTextView tvTotalMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTotalMoney = llTotalMoney;
    this.tvHourMoney = tvHourMoney;
    this.tvPeopleMoney = tvPeopleMoney;
    this.tvTotalMoney = tvTotalMoney;
  }

  @NonNull
  public static IncludeOrderDetailMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the money view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderDetailMoneyBinding>inflateInternal(inflater, R.layout.include_order_detail_money, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and with no parent, so no container's layout parameters are applied.
    return ViewDataBinding.<IncludeOrderDetailMoneyBinding>inflateInternal(inflater, R.layout.include_order_detail_money, null, false, component);
  }

  public static IncludeOrderDetailMoneyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailMoneyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root of an inflated include_order_detail_money layout; a view from another
    // layout would fail the cast.
    return (IncludeOrderDetailMoneyBinding)bind(component, view, R.layout.include_order_detail_money);
  }
}
