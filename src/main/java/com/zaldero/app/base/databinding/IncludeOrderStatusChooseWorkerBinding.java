/*
 * Declares the typed binding for the chosen workers panel. It exposes four views as public fields:
 * the arrow, the container, the list and the divider line. It also keeps two variables: the owning
 * OrderStatusChooseWorkerView, used for the title click, and a LiveData list of worker data that
 * drives the count shown in the title. Both setters are abstract, so a subclass wires them to the
 * views. The static inflate and bind overloads build an instance from the layout id with
 * DataBindingUtil's default component.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.R;

/**
 * Binding for include_order_status_choose_worker: the foldable list of chosen workers.
 */
public abstract class IncludeOrderStatusChooseWorkerBinding extends ViewDataBinding {
  /**
   * Not bound to any variable; callers can change it directly, for example when the list is
   * folded.
   */
  @NonNull
  public final ImageView ivArrow;

  /**
   * The container around the list, passed in by the subclass and never reassigned.
   */
  @NonNull
  public final ShapeLinearLayout llContainer;

  /**
   * Receives no adapter or items from the binding; the caller fills it.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * A plain View, so any view type in the layout fits.
   */
  @NonNull
  public final View viewLine;

  /**
   * The target of the title row click; when it is null the row gets no listener.
   */
  @Bindable
  protected com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView mView;

  /**
   * Only the list's size is shown in the title; the items themselves are not bound to rvContent
   * here.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data>> mData;

  /**
   * Views are fixed at construction and shared by every later bind.
   */
  protected IncludeOrderStatusChooseWorkerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivArrow, ShapeLinearLayout llContainer, RecyclerView rvContent, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llContainer = llContainer;
    this.rvContent = rvContent;
    this.viewLine = viewLine;
  }

  /**
   * Not observable, so only another call to setView changes the click target.
   */
  public abstract void setView(@Nullable com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView view);

  @Nullable
  public com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView getView() {
    return mView;
  }

  /**
   * The subclass registers this LiveData so changes to its list update the count.
   */
  public abstract void setData(@Nullable androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data>> data);

  @Nullable
  public androidx.lifecycle.MutableLiveData<java.util.List<com.zaldero.app.base.widget.order.OrderStatusChooseWorkerView.Data>> getData() {
    return mData;
  }

  @NonNull
  public static IncludeOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates include_order_status_choose_worker, attaching only when root is non-null and
    // attachToRoot is true.
    return ViewDataBinding.<IncludeOrderStatusChooseWorkerBinding>inflateInternal(inflater, R.layout.include_order_status_choose_worker, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderStatusChooseWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root is returned detached.
    return ViewDataBinding.<IncludeOrderStatusChooseWorkerBinding>inflateInternal(inflater, R.layout.include_order_status_choose_worker, null, false, component);
  }

  public static IncludeOrderStatusChooseWorkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderStatusChooseWorkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of this layout for the cast to hold.
    return (IncludeOrderStatusChooseWorkerBinding)bind(component, view, R.layout.include_order_status_choose_worker);
  }
}
