/*
 * Wraps the popup_live_wheat_manager layout, giving direct access to two RecyclerViews and a title
 * TextView under a ShapeConstraintLayout root. inflate builds the view tree and hands it to bind.
 * bind checks each child in turn and throws on the first one missing, so a returned binding has
 * all three fields set.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveWheatManagerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvControl;

  @NonNull
  public final RecyclerView rvWheat;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, with views already checked for null.
   */
  private PopupLiveWheatManagerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView rvControl, @NonNull RecyclerView rvWheat, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvControl = rvControl;
    this.rvWheat = rvWheat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWheatManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWheatManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is this layout's own root, which bind
    // expects.
    View root = inflater.inflate(R.layout.popup_live_wheat_manager, parent, false);
    // Needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWheatManagerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order rv_control, rv_wheat, tv_title, and a break leaves id at the one
    // that failed. Example: with rv_wheat absent, rv_control passes and the block exits with id
    // equal to R.id.rv_wheat.
    missingId: {
      id = R.id.rv_control;
      RecyclerView rvControl = ViewBindings.findChildViewById(rootView, id);
      if (rvControl == null) {
        break missingId;
      }

      id = R.id.rv_wheat;
      RecyclerView rvWheat = ViewBindings.findChildViewById(rootView, id);
      if (rvWheat == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ShapeConstraintLayout.
      return new PopupLiveWheatManagerBinding((ShapeConstraintLayout) rootView, rvControl, rvWheat,
          tvTitle);
    }
    // The resource name makes the NullPointerException message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
