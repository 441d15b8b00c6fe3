/*
 * Holds typed references to the four id-bearing views of the security deposit progress screen and
 * offers static ways to inflate that layout or attach to a view tree already built from it. Each
 * inflate or bind overload without a component argument fetches the default binding component and
 * forwards to the overload that takes one. That overload hands the layout resource to the data
 * binding library, which builds the concrete binding. The view fields are assigned once in the
 * constructor and are final, so a binding always points at the same tree.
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

import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.employer.R;

public abstract class ActivityEmployerSecurityDepositProgressBinding extends ViewDataBinding {
  @NonNull
  public final ActionBar actionbar;

  @NonNull
  public final OrderCardView cardView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDoubt;

  /**
   * The local field count tells the base class how many observable fields it must track; the
   * concrete subclass passes 0 because nothing in this layout is observed.
   */
  protected ActivityEmployerSecurityDepositProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBar actionbar, OrderCardView cardView, RecyclerView rvContent,
      TextView tvDoubt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbar = actionbar;
    this.cardView = cardView;
    this.rvContent = rvContent;
    this.tvDoubt = tvDoubt;
  }

  @NonNull
  public static ActivityEmployerSecurityDepositProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmployerSecurityDepositProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters for the new root view.
    return ViewDataBinding.<ActivityEmployerSecurityDepositProgressBinding>inflateInternal(inflater, R.layout.activity_employer_security_deposit_progress, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmployerSecurityDepositProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmployerSecurityDepositProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no parent layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<ActivityEmployerSecurityDepositProgressBinding>inflateInternal(inflater, R.layout.activity_employer_security_deposit_progress, null, false, component);
  }

  public static ActivityEmployerSecurityDepositProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmployerSecurityDepositProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this same layout; the cast relies on the library returning a
    // binding of this type for that resource id.
    return (ActivityEmployerSecurityDepositProgressBinding)bind(component, view, R.layout.activity_employer_security_deposit_progress);
  }
}
