/*
 * Exposes the typed views of the include_order_card_view layout and a bindable mData field holding
 * a MutableLiveData of OrderCardView.OrderCardBean. The fields include three ConstraintLayout
 * Groups plus images, texts and divider views for an order card. setData is abstract, so a
 * subclass owns how the LiveData is observed and when views refresh; getData only returns the
 * stored field. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal
 * or bind with R.layout.include_order_card_view, using the default component when none is passed.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.DinproBoldTextView;
import com.zaldero.app.base.widget.order.OrderCardView;

public abstract class IncludeOrderCardViewBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so setting one of
   * these groups shows or hides a whole block; the layout decides which views belong to each.
   */
  @NonNull
  public final Group groupDetailOrderInfo;

  @NonNull
  public final Group groupLiveGossip;

  @NonNull
  public final Group groupSimpleOrderInfo;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivOrderType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDesc;

  @NonNull
  public final TextView tvEndWeek;

  @NonNull
  public final TextView tvGossipContent;

  @NonNull
  public final TextView tvGossipTitle;

  @NonNull
  public final TextView tvMsgSimpleWages;

  /**
   * Typed as AppCompatTextView, unlike tvMsgSimpleWages, so callers get that class's API on this
   * view.
   */
  @NonNull
  public final AppCompatTextView tvMsgWages;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOrderStatus;

  /**
   * tvSimpleWages and tvWages are DinproBoldTextView, not plain TextView, so calls on them use
   * that subclass.
   */
  @NonNull
  public final DinproBoldTextView tvSimpleWages;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDesc;

  @NonNull
  public final TextView tvStartWeek;

  @NonNull
  public final DinproBoldTextView tvWages;

  @NonNull
  public final TextView tvWorkAddress;

  @NonNull
  public final View vDetailLine;

  @NonNull
  public final View vSimpleLine;

  @NonNull
  public final View viewLine;

  @Bindable
  protected MutableLiveData<OrderCardView.OrderCardBean> mData;

  /**
   * A subclass must pass its views in this exact parameter order; each is stored in the field of
   * the same name, and a swapped argument of the same type would compile but bind the wrong view.
   */
  protected IncludeOrderCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupDetailOrderInfo, Group groupLiveGossip, Group groupSimpleOrderInfo,
      ImageView ivArrowRight, ImageView ivOrderType, TextView tvContent, TextView tvEndDate,
      TextView tvEndDesc, TextView tvEndWeek, TextView tvGossipContent, TextView tvGossipTitle,
      TextView tvMsgSimpleWages, AppCompatTextView tvMsgWages, TextView tvNum,
      TextView tvOrderStatus, DinproBoldTextView tvSimpleWages, TextView tvStartDate,
      TextView tvStartDesc, TextView tvStartWeek, DinproBoldTextView tvWages, TextView tvWorkAddress,
      View vDetailLine, View vSimpleLine, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupDetailOrderInfo = groupDetailOrderInfo;
    this.groupLiveGossip = groupLiveGossip;
    this.groupSimpleOrderInfo = groupSimpleOrderInfo;
    this.ivArrowRight = ivArrowRight;
    this.ivOrderType = ivOrderType;
    this.tvContent = tvContent;
    this.tvEndDate = tvEndDate;
    this.tvEndDesc = tvEndDesc;
    this.tvEndWeek = tvEndWeek;
    this.tvGossipContent = tvGossipContent;
    this.tvGossipTitle = tvGossipTitle;
    this.tvMsgSimpleWages = tvMsgSimpleWages;
    this.tvMsgWages = tvMsgWages;
    this.tvNum = tvNum;
    this.tvOrderStatus = tvOrderStatus;
    this.tvSimpleWages = tvSimpleWages;
    this.tvStartDate = tvStartDate;
    this.tvStartDesc = tvStartDesc;
    this.tvStartWeek = tvStartWeek;
    this.tvWages = tvWages;
    this.tvWorkAddress = tvWorkAddress;
    this.vDetailLine = vDetailLine;
    this.vSimpleLine = vSimpleLine;
    this.viewLine = viewLine;
  }

  /**
   * The subclass decides how Data is stored in mData, observed and turned into a rebind.
   */
  public abstract void setData(@Nullable MutableLiveData<OrderCardView.OrderCardBean> Data);

  @Nullable
  public MutableLiveData<OrderCardView.OrderCardBean> getData() {
    // Returns null until setData has been called.
    return mData;
  }

  @NonNull
  public static IncludeOrderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects include_order_card_view; the component is passed through unchanged.
    return ViewDataBinding.<IncludeOrderCardViewBinding>inflateInternal(inflater, R.layout.include_order_card_view, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root is neither attached nor given a parent's layout params.
    return ViewDataBinding.<IncludeOrderCardViewBinding>inflateInternal(inflater, R.layout.include_order_card_view, null, false, component);
  }

  @NonNull
  public static IncludeOrderCardViewBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderCardViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind create the binding for include_order_card_view before the cast.
    return (IncludeOrderCardViewBinding)bind(component, view, R.layout.include_order_card_view);
  }
}
