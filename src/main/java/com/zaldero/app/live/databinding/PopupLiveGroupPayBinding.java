/*
 * Binds the popup_live_group_pay layout: a ShapeLinearLayout root with a pay ShapeButton, a
 * dismiss LinearLayout and a money text view. Each inflate overload ends in bind, which requires
 * all three children to exist and builds an instance only when they do.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.button.ShapeButton;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.live.R;

public final class PopupLiveGroupPayBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton btnPay;

  @NonNull
  public final LinearLayout llDismiss;

  @NonNull
  public final TextView tvMoney;

  /**
   * Reached only from bind, once all three lookups have returned non-null views.
   */
  private PopupLiveGroupPayBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton btnPay, @NonNull LinearLayout llDismiss, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.llDismiss = llDismiss;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveGroupPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveGroupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. Attaching happens through addView below, which fails
    // on a null parent.
    View root = inflater.inflate(R.layout.popup_live_group_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveGroupPayBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Example: if btn_pay and ll_dismiss exist but tv_money does not, id is R.id.tv_money after
    // the break.
    missingId: {
      id = R.id.btn_pay;
      ShapeButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ll_dismiss;
      LinearLayout llDismiss = ViewBindings.findChildViewById(rootView, id);
      if (llDismiss == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // A root that is not a ShapeLinearLayout makes this cast throw ClassCastException.
      return new PopupLiveGroupPayBinding((ShapeLinearLayout) rootView, btnPay, llDismiss, tvMoney);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
