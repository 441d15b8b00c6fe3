/*
 * Declares the binding for the order-detail gallery layout. It exposes the layout's six ID'd
 * views, from a pager and its page indicator to a recycler view and two switch controls, as final
 * fields set once in the constructor. Static factories either inflate
 * R.layout.include_order_detail_gallery or bind a view inflated from it. Each plain overload
 * supplies DataBindingUtil's default component to a deprecated overload that does the work.
 */
package com.zaldero.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rd.PageIndicatorView;
import com.zaldero.app.base.R;
import com.zaldero.app.base.widget.NoScrollViewPager;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.SlideSwitch;

public abstract class IncludeOrderDetailGalleryBinding extends ViewDataBinding {
  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SlideSwitch slideswitch;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final NoScrollViewPager vpContent;

  /**
   * Views arrive in field-name order, not layout order, so a subclass must pass each one to its
   * own parameter; the differing types catch most swaps at compile time.
   */
  protected IncludeOrderDetailGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PageIndicatorView indicator, LinearLayout llBottom,
      RecyclerView rvContent, SlideSwitch slideswitch, ViewSwitcher switcher,
      NoScrollViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llBottom = llBottom;
    this.rvContent = rvContent;
    this.slideswitch = slideswitch;
    this.switcher = switcher;
    this.vpContent = vpContent;
  }

  @NonNull
  public static IncludeOrderDetailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated gallery to root right away. False only uses root for
    // layout parameters and leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeOrderDetailGalleryBinding>inflateInternal(inflater, R.layout.include_order_detail_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOrderDetailGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOrderDetailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds the gallery with no parent, so no container's layout parameters are applied and the
    // caller attaches the root view.
    return ViewDataBinding.<IncludeOrderDetailGalleryBinding>inflateInternal(inflater, R.layout.include_order_detail_gallery, null, false, component);
  }

  public static IncludeOrderDetailGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOrderDetailGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from the gallery layout; the view must be
    // that layout's root, or the cast fails.
    return (IncludeOrderDetailGalleryBinding)bind(component, view, R.layout.include_order_detail_gallery);
  }
}
