/*
 * Declares the binding type for the include_order_detail_card layout and exposes twelve of its
 * views as public final fields: a FlowLayout, several TextViews, one ShapeTextView for the day
 * count and one DinproMediumTextView for the money. The inflate overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the overloads that call inflateInternal with
 * this layout's id. bind attaches to a view that is already inflated and casts the result to this
 * type.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.DinproMediumTextView;

public abstract class IncludeOrderDetailCardBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowlayout;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final ShapeTextView tvDayCount;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndDesc;

  @NonNull
  public final TextView tvHourCount;

  @NonNull
  public final DinproMediumTextView tvMoney;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete subclass passes the views in this fixed parameter order after mapping them, so
   * the order must match the casts in that subclass.
   */
  protected IncludeOrderDetailCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlowLayout flowlayout, TextView tvAge, ShapeTextView tvDayCount,
      TextView tvEnd, TextView tvEndDesc, TextView tvHourCount, DinproMediumTextView tvMoney,
      TextView tvPeopleCount, TextView tvSex, TextView tvStart, TextView tvStartDesc,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowlayout = flowlayout;
    this.tvAge = tvAge;
    this.tvDayCount = tvDayCount;
    this.tvEnd = tvEnd;
    this.tvEndDesc = tvEndDesc;
    this.tvHourCount = tvHourCount;
    this.tvMoney = tvMoney;
    this.tvPeopleCount = tvPeopleCount;
    this.tvSex = tvSex;
    this.tvStart = tvStart;
    this.tvStartDesc = tvStartDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeOrderDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.include_order_detail_card into root; attachToRoot decides whether the new
    // view is added to root.
    return ViewDataBinding.<IncludeOrderDetailCardBinding>inflateInternal(inflater, R.layout.include_order_detail_card, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // view.
    return ViewDataBinding.<IncludeOrderDetailCardBinding>inflateInternal(inflater, R.layout.include_order_detail_card, null, false, component);
  }

  public static IncludeOrderDetailCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view came from a layout whose binding is not of this type.
    return (IncludeOrderDetailCardBinding)bind(component, view, R.layout.include_order_detail_card);
  }
}
