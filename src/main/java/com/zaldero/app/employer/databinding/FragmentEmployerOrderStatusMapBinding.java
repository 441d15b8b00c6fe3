/*
 * Exposes the seven id-bearing views of the order status map screen: a back icon, a top order
 * card, a map view, a bottom bar, an area row with its text, and a countdown view. There are no
 * bindable variables, so the class only carries view references and the static factories. Each
 * factory that lacks a component argument fetches the default component and forwards to the one
 * that takes it, and that one asks the data binding library to inflate or bind
 * fragment_employer_order_status_map.
 */
package com.zaldero.app.employer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.TextureMapView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.base.widget.order.OrderStatusTimeDownView;
import com.zaldero.app.employer.R;

public abstract class FragmentEmployerOrderStatusMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final OrderStatusTimeDownView llTime;

  @NonNull
  public final OrderCardView llTop;

  /**
   * The map view hosting the map; a holder of this binding is expected to pass it the fragment's
   * lifecycle calls, which this class does not do itself.
   */
  @NonNull
  public final TextureMapView mapview;

  @NonNull
  public final TextView tvArea;

  /**
   * The parameters come in alphabetical name order rather than layout order, so the subclass must
   * pick each one from the matching slot of its bindings array.
   */
  protected FragmentEmployerOrderStatusMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, LinearLayout llArea, LinearLayout llBottom,
      OrderStatusTimeDownView llTime, OrderCardView llTop, TextureMapView mapview,
      TextView tvArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llArea = llArea;
    this.llBottom = llBottom;
    this.llTime = llTime;
    this.llTop = llTop;
    this.mapview = mapview;
    this.tvArea = tvArea;
  }

  @NonNull
  public static FragmentEmployerOrderStatusMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerOrderStatusMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root; with false, root only provides layout
    // parameters.
    return ViewDataBinding.<FragmentEmployerOrderStatusMapBinding>inflateInternal(inflater, R.layout.fragment_employer_order_status_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEmployerOrderStatusMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEmployerOrderStatusMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root is detached and carries no parent layout
    // parameters.
    return ViewDataBinding.<FragmentEmployerOrderStatusMapBinding>inflateInternal(inflater, R.layout.fragment_employer_order_status_map, null, false, component);
  }

  public static FragmentEmployerOrderStatusMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmployerOrderStatusMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of fragment_employer_order_status_map, otherwise the cast does not
    // hold.
    return (FragmentEmployerOrderStatusMapBinding)bind(component, view, R.layout.fragment_employer_order_status_map);
  }
}
