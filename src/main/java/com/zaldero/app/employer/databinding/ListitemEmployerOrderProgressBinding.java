/*
 * Declares the view fields, the bindable data property and the inflate and bind factories for one
 * row of the listitem_employer_order_progress layout. A row shows an OrderProcessBean. Callers
 * pass it through setData, which the concrete subclass implements by storing mData and scheduling
 * a rebind. Every factory overload ends in inflateInternal or bind with this layout's id, using
 * DataBindingUtil's default component unless one is given.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.employer.R;
import com.zaldero.app.employer.bean.status.OrderProcessBean;

public abstract class ListitemEmployerOrderProgressBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView imgPoint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * The row's current bean. It is written only by the subclass's setData and read back by getData,
   * and it stays null until setData is called.
   */
  @Bindable
  protected OrderProcessBean mData;

  /**
   * The five views are passed in by the subclass after it locates them, and they stay fixed for
   * the life of the binding.
   */
  protected ListitemEmployerOrderProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeImageView imgPoint, TextView tvContent, TextView tvTime,
      TextView tvTitle, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPoint = imgPoint;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  /**
   * Implementations must store the bean and mark the binding dirty. Passing null clears the row's
   * text views on the next pass.
   */
  public abstract void setData(@Nullable OrderProcessBean data);

  @Nullable
  public OrderProcessBean getData() {
    // Returns the last value given to setData, or null if none was given.
    return mData;
  }

  @NonNull
  public static ListitemEmployerOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemEmployerOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout by id through the base class.
    return ViewDataBinding.<ListitemEmployerOrderProgressBinding>inflateInternal(inflater, R.layout.listitem_employer_order_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ListitemEmployerOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemEmployerOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListitemEmployerOrderProgressBinding>inflateInternal(inflater, R.layout.listitem_employer_order_progress, null, false, component);
  }

  public static ListitemEmployerOrderProgressBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemEmployerOrderProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for views inflated from listitem_employer_order_progress, since the result is
    // cast to this row type.
    return (ListitemEmployerOrderProgressBinding)bind(component, view, R.layout.listitem_employer_order_progress);
  }
}
