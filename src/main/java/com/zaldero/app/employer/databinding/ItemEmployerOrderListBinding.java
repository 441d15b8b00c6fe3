/*
 * Declares the typed view fields and the static factory methods for the item_employer_order_list
 * layout. The concrete subclass fills the fields. Every inflate and bind overload ends in the base
 * class's inflateInternal or bind with this layout's id. The overloads without a component
 * argument pass DataBindingUtil's default component. There are no bindable variables, only view
 * references.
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

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.employer.R;

/**
 * All six view fields are final and set once in the constructor, so callers can use them directly
 * after inflation.
 */
public abstract class ItemEmployerOrderListBinding extends ViewDataBinding {
  @NonNull
  public final OrderCardView cardView;

  @NonNull
  public final ShapeImageView ivMore;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvLeft;

  @NonNull
  public final ShapeTextView tvRight;

  @NonNull
  public final View viewLine;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. The
   * subclass passes 0.
   */
  protected ItemEmployerOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OrderCardView cardView, ShapeImageView ivMore, TextView tvContent, ShapeTextView tvLeft,
      ShapeTextView tvRight, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivMore = ivMore;
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ItemEmployerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated item is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its id. The returned object's concrete type depends on which binding
    // the library maps to that layout.
    return ViewDataBinding.<ItemEmployerOrderListBinding>inflateInternal(inflater, R.layout.item_employer_order_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmployerOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmployerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEmployerOrderListBinding>inflateInternal(inflater, R.layout.item_employer_order_list, null, false, component);
  }

  public static ItemEmployerOrderListBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmployerOrderListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having come from item_employer_order_list. Binding a view from
    // another layout gives a different binding type or fails.
    return (ItemEmployerOrderListBinding)bind(component, view, R.layout.item_employer_order_list);
  }
}
