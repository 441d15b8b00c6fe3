/*
 * Binds popup_live_my_order_employer, a ShapeConstraintLayout root with a close icon, a list and a
 * title. Its shape matches the line-up binding, but its list is rv_my_order. inflate creates the
 * tree, and bind resolves the three children in order, failing fast with an exception that names
 * the first absent id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveMyOrderEmployerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvMyOrder;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only through bind, which supplies every argument after confirming it is non-null.
   */
  private PopupLiveMyOrderEmployerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvMyOrder, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvMyOrder = rvMyOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveMyOrderEmployerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveMyOrderEmployerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built unattached, so bind always receives the layout root. parent, if any,
    // supplies layout params and is added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_live_my_order_employer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveMyOrderEmployerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_my_order;
      RecyclerView rvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ShapeConstraintLayout throws ClassCastException if the layout's root
      // is of another type.
      return new PopupLiveMyOrderEmployerBinding((ShapeConstraintLayout) rootView, ivClose,
          rvMyOrder, tvTitle);
    }
    // Reached only through break. getResourceName yields a name like package:id/rv_my_order for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
