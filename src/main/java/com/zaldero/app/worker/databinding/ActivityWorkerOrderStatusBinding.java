/*
 * Holds direct references to the views of the activity_worker_order_status layout and provides the
 * entry points that create them. The inflate methods inflate that layout through inflateInternal,
 * and the bind methods attach to a view already inflated from it. Both paths end in
 * ActivityWorkerOrderStatusBindingImpl, which finds the views and hands them to the protected
 * constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which do the work.
 */
package com.zaldero.app.worker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.SwipeRefreshLayout;
import com.zaldero.app.base.widget.order.MarginCardView;
import com.zaldero.app.base.widget.order.MySalaryView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.base.widget.order.OrderInfoCardView;
import com.zaldero.app.base.widget.order.OrderStatusCenterOperationView;
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView;
import com.zaldero.app.worker.R;

/**
 * Abstract, so an instance is always ActivityWorkerOrderStatusBindingImpl or another subclass; its
 * public final fields are set once in the constructor and never change.
 */
public abstract class ActivityWorkerOrderStatusBinding extends ViewDataBinding {
  /**
   * Taken from slot 2 of the bindings array in ActivityWorkerOrderStatusBindingImpl. Each field
   * below is likewise cast from the slot that sViewsWithIds gives its view id, for example
   * groupBottom from slot 34.
   */
  @NonNull
  public final ActionBar actionbar;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupTime;

  @NonNull
  public final ImageView ivConcludeOrderWorkerMore;

  @NonNull
  public final ImageView ivGrabOrderWorkerMore;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final Layer layer;

  @NonNull
  public final Layer layerBottom;

  @NonNull
  public final Layer layerNotify;

  @NonNull
  public final ShapeLinearLayout llConcludeOrderWorker;

  @NonNull
  public final ShapeLinearLayout llConcludeOrderWorkerMore;

  @NonNull
  public final ShapeLinearLayout llGrabOrderWorker;

  @NonNull
  public final ShapeLinearLayout llGrabOrderWorkerMore;

  @NonNull
  public final ShapeLinearLayout llOfferOrderWorker;

  @NonNull
  public final MarginCardView marginCard;

  @NonNull
  public final MySalaryView mySalary;

  @NonNull
  public final OrderStatusCenterOperationView operationView;

  @NonNull
  public final OrderCardView orderCard;

  @NonNull
  public final OrderInfoCardView orderInfo;

  @NonNull
  public final OrderStatusTimeDownView orderTimeDown;

  /**
   * The three RecyclerView fields come from slots 17, 23 and 29. Like every field here, they are
   * declared sorted by name, not in the slot order used by sViewsWithIds.
   */
  @NonNull
  public final RecyclerView rvConcludeOrderWorker;

  @NonNull
  public final RecyclerView rvGrabOrderWorker;

  @NonNull
  public final RecyclerView rvOfferOrderWorker;

  @NonNull
  public final ShapeTextView tvBottom;

  @NonNull
  public final TextView tvConcludeOrderWorkerCount;

  @NonNull
  public final TextView tvConcludeOrderWorkerMoney;

  @NonNull
  public final TextView tvConcludeOrderWorkerMore;

  @NonNull
  public final TextView tvGrabOrderWorkerCount;

  @NonNull
  public final TextView tvGrabOrderWorkerMore;

  @NonNull
  public final TextView tvNotify;

  @NonNull
  public final TextView tvOfferOrderWorkerCount;

  /**
   * Parameters follow field order, not view-slot order, so the subclass must pass its casts in
   * this same order. Swapping two arguments of the same type, such as two TextViews, would compile
   * and silently bind the wrong view.
   */
  protected ActivityWorkerOrderStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBar actionbar, Group groupBottom, Group groupTime, ImageView ivConcludeOrderWorkerMore,
      ImageView ivGrabOrderWorkerMore, ImageView ivNotify, ConstraintLayout layContent,
      SwipeRefreshLayout layRefresh, Layer layer, Layer layerBottom, Layer layerNotify,
      ShapeLinearLayout llConcludeOrderWorker, ShapeLinearLayout llConcludeOrderWorkerMore,
      ShapeLinearLayout llGrabOrderWorker, ShapeLinearLayout llGrabOrderWorkerMore,
      ShapeLinearLayout llOfferOrderWorker, MarginCardView marginCard, MySalaryView mySalary,
      OrderStatusCenterOperationView operationView, OrderCardView orderCard,
      OrderInfoCardView orderInfo, OrderStatusTimeDownView orderTimeDown,
      RecyclerView rvConcludeOrderWorker, RecyclerView rvGrabOrderWorker,
      RecyclerView rvOfferOrderWorker, ShapeTextView tvBottom, TextView tvConcludeOrderWorkerCount,
      TextView tvConcludeOrderWorkerMoney, TextView tvConcludeOrderWorkerMore,
      TextView tvGrabOrderWorkerCount, TextView tvGrabOrderWorkerMore, TextView tvNotify,
      TextView tvOfferOrderWorkerCount) {
    // _localFieldCount is the number of observable fields the subclass tracks; the only subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.groupBottom = groupBottom;
    this.groupTime = groupTime;
    this.ivConcludeOrderWorkerMore = ivConcludeOrderWorkerMore;
    this.ivGrabOrderWorkerMore = ivGrabOrderWorkerMore;
    this.ivNotify = ivNotify;
    this.layContent = layContent;
    this.layRefresh = layRefresh;
    this.layer = layer;
    this.layerBottom = layerBottom;
    this.layerNotify = layerNotify;
    this.llConcludeOrderWorker = llConcludeOrderWorker;
    this.llConcludeOrderWorkerMore = llConcludeOrderWorkerMore;
    this.llGrabOrderWorker = llGrabOrderWorker;
    this.llGrabOrderWorkerMore = llGrabOrderWorkerMore;
    this.llOfferOrderWorker = llOfferOrderWorker;
    this.marginCard = marginCard;
    this.mySalary = mySalary;
    this.operationView = operationView;
    this.orderCard = orderCard;
    this.orderInfo = orderInfo;
    this.orderTimeDown = orderTimeDown;
    this.rvConcludeOrderWorker = rvConcludeOrderWorker;
    this.rvGrabOrderWorker = rvGrabOrderWorker;
    this.rvOfferOrderWorker = rvOfferOrderWorker;
    this.tvBottom = tvBottom;
    this.tvConcludeOrderWorkerCount = tvConcludeOrderWorkerCount;
    this.tvConcludeOrderWorkerMoney = tvConcludeOrderWorkerMoney;
    this.tvConcludeOrderWorkerMore = tvConcludeOrderWorkerMore;
    this.tvGrabOrderWorkerCount = tvGrabOrderWorkerCount;
    this.tvGrabOrderWorkerMore = tvGrabOrderWorkerMore;
    this.tvNotify = tvNotify;
    this.tvOfferOrderWorkerCount = tvOfferOrderWorkerCount;
  }

  @NonNull
  public static ActivityWorkerOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkerOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; with a null root nothing is
    // attached and the view gets no layout params from a parent.
    return ViewDataBinding.<ActivityWorkerOrderStatusBinding>inflateInternal(inflater, R.layout.activity_worker_order_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkerOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWorkerOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated detached and the caller must add
    // binding.getRoot() to a parent itself.
    return ViewDataBinding.<ActivityWorkerOrderStatusBinding>inflateInternal(inflater, R.layout.activity_worker_order_status, null, false, component);
  }

  @NonNull
  public static ActivityWorkerOrderStatusBinding bind(@NonNull View view) {
    // The view must be the layout's root and carry the tag layout/activity_worker_order_status_0,
    // or DataBinderMapperImpl.getDataBinder throws.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorkerOrderStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this class's layout id so the lookup lands on the activity_worker_order_status case.
    // The cast relies on that case returning an ActivityWorkerOrderStatusBindingImpl.
    return (ActivityWorkerOrderStatusBinding)bind(component, view, R.layout.activity_worker_order_status);
  }
}
