/*
 * Declares the view fields and the static inflate and bind factories for the
 * listitem_employer_security_deposit row. The row holds an operation button, an order card and a
 * money text view. The layout declares no variables, so this type only exposes the views for
 * calling code to fill. Every overload ends in the base class's inflateInternal or bind with this
 * layout's id.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.button.ShapeButton;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.employer.R;

/**
 * The three view references are final and assigned once in the constructor.
 */
public abstract class ListitemEmployerSecurityDepositBinding extends ViewDataBinding {
  @NonNull
  public final ShapeButton btnOpeartion;

  @NonNull
  public final OrderCardView cardView;

  @NonNull
  public final TextView tvMoney;

  /**
   * The subclass passes 0 as _localFieldCount because nothing in this layout is observed.
   */
  protected ListitemEmployerSecurityDepositBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btnOpeartion, OrderCardView cardView, TextView tvMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpeartion = btnOpeartion;
    this.cardView = cardView;
    this.tvMoney = tvMoney;
  }

  @NonNull
  public static ListitemEmployerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. When attachToRoot is true, the row is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemEmployerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this row layout by id through the base class.
    return ViewDataBinding.<ListitemEmployerSecurityDepositBinding>inflateInternal(inflater, R.layout.listitem_employer_security_deposit, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemEmployerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving attachment to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemEmployerSecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemEmployerSecurityDepositBinding>inflateInternal(inflater, R.layout.listitem_employer_security_deposit, null, false, component);
  }

  public static ListitemEmployerSecurityDepositBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemEmployerSecurityDepositBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from listitem_employer_security_deposit.
    return (ListitemEmployerSecurityDepositBinding)bind(component, view, R.layout.listitem_employer_security_deposit);
  }
}
