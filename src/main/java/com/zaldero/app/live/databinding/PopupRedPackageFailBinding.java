/*
 * Maps the popup_red_package_fail layout onto typed view fields. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the four child views by id, then either
 * builds the binding or throws with the name of the first id it could not find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;

public final class PopupRedPackageFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvSeeRob;

  @NonNull
  public final TextView tvSender;

  private PopupRedPackageFailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHead,
      @NonNull TextView tvFail, @NonNull TextView tvSeeRob, @NonNull TextView tvSender) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvFail = tvFail;
    this.tvSeeRob = tvSeeRob;
    this.tvSender = tvSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedPackageFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedPackageFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the layout's own root rather than parent, which
    // bind needs for its ConstraintLayout cast. A non-null parent still supplies layout params for
    // that root. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.popup_red_package_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedPackageFailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_see_rob;
      TextView tvSeeRob = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeRob == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after all four children were found.
      return new PopupRedPackageFailBinding((ConstraintLayout) rootView, ivHead, tvFail, tvSeeRob,
          tvSender);
    }
    // Example: a root holding iv_head and tv_fail but not tv_see_rob breaks out at the third
    // check. The message then names tv_see_rob, even if tv_sender is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
