/*
 * Binds the popup_live_join_group layout: a ShapeLinearLayout root with a join ShapeButton and a
 * dismiss LinearLayout. Both inflate overloads pass the new root to bind, which looks up the two
 * children and throws, naming the first one that is missing.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.button.ShapeButton;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.live.R;

public final class PopupLiveJoinGroupBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeButton btnJoin;

  @NonNull
  public final LinearLayout llDismiss;

  /**
   * Private; bind passes in only views it has already checked for null.
   */
  private PopupLiveJoinGroupBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeButton btnJoin, @NonNull LinearLayout llDismiss) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.llDismiss = llDismiss;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes layout params. A true attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.popup_live_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveJoinGroupBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Example: if btn_join is present and ll_dismiss is not, the second break leaves id at
    // R.id.ll_dismiss.
    missingId: {
      id = R.id.btn_join;
      ShapeButton btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.ll_dismiss;
      LinearLayout llDismiss = ViewBindings.findChildViewById(rootView, id);
      if (llDismiss == null) {
        break missingId;
      }

      // Needs a ShapeLinearLayout root; any other root type throws ClassCastException.
      return new PopupLiveJoinGroupBinding((ShapeLinearLayout) rootView, btnJoin, llDismiss);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
