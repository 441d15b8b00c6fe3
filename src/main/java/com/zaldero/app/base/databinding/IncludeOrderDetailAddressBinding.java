/*
 * Declares the binding type for the include_order_detail_address layout and exposes its map image
 * and address text views as public final fields. The inflate overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that do, and those call inflateInternal
 * with this layout's resource id. bind attaches a binding to a view that is already inflated and
 * casts the result to this type.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldero.app.base.R;

public abstract class IncludeOrderDetailAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final TextView tvAddress;

  /**
   * The views are passed in by the concrete subclass after it maps them from the layout;
   * _localFieldCount is the number of observables that subclass tracks.
   */
  protected IncludeOrderDetailAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMap, TextView tvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMap = ivMap;
    this.tvAddress = tvAddress;
  }

  @NonNull
  public static IncludeOrderDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.include_order_detail_address into root; attachToRoot decides whether the
    // new view is added to root.
    return ViewDataBinding.<IncludeOrderDetailAddressBinding>inflateInternal(inflater, R.layout.include_order_detail_address, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeOrderDetailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<IncludeOrderDetailAddressBinding>inflateInternal(inflater, R.layout.include_order_detail_address, null, false, component);
  }

  public static IncludeOrderDetailAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was inflated from a layout whose binding is not of this type.
    return (IncludeOrderDetailAddressBinding)bind(component, view, R.layout.include_order_detail_address);
  }
}
