/*
 * Maps the popup_red_package_success layout onto a RecyclerView, three TextViews and its
 * ConstraintLayout root. Both inflate overloads route the inflated root into bind. bind resolves
 * the four children in order and either constructs the binding or throws naming the first absent
 * id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;

public final class PopupRedPackageSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRob;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSavedMoney;

  @NonNull
  public final TextView tvSender;

  /**
   * Called only by bind with four non-null lookups, so callers can use each public field without
   * null checks.
   */
  private PopupRedPackageSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRob, @NonNull TextView tvMoney, @NonNull TextView tvSavedMoney,
      @NonNull TextView tvSender) {
    this.rootView = rootView;
    this.rvRob = rvRob;
    this.tvMoney = tvMoney;
    this.tvSavedMoney = tvSavedMoney;
    this.tvSender = tvSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedPackageSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedPackageSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that root stays the layout's own top view,
    // which bind casts. Attaching is done afterwards, and only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.popup_red_package_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedPackageSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      // A view of the wrong class under rv_rob would raise ClassCastException here, because the
      // generic lookup checks the type only at this assignment.
      id = R.id.rv_rob;
      RecyclerView rvRob = ViewBindings.findChildViewById(rootView, id);
      if (rvRob == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_saved_money;
      TextView tvSavedMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedMoney == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new PopupRedPackageSuccessBinding((ConstraintLayout) rootView, rvRob, tvMoney,
          tvSavedMoney, tvSender);
    }
    // Example: a root lacking both tv_money and tv_sender breaks out at the second check, so only
    // tv_money's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
