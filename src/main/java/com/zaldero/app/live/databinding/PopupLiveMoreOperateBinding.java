/*
 * Binds popup_live_more_operate to its root ConstraintLayout and one list view through the same
 * inflate-then-bind path as the other popup bindings. inflate builds the tree, and bind finds
 * rv_operate or throws if it is absent.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

/**
 * Holds the single list of popup_live_more_operate. Its RecyclerView type comes from
 * com.zaldero.app.base.widget, and the layout's view must match it.
 */
public final class PopupLiveMoreOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOperate;

  private PopupLiveMoreOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvOperate) {
    this.rootView = rootView;
    this.rvOperate = rvOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveMoreOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveMoreOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_more_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveMoreOperateBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup guards this block, so any exception from it always names rv_operate.
    missingId: {
      id = R.id.rv_operate;
      RecyclerView rvOperate = ViewBindings.findChildViewById(rootView, id);
      if (rvOperate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the list is found, so a layout with
      // another root type fails here with ClassCastException.
      return new PopupLiveMoreOperateBinding((ConstraintLayout) rootView, rvOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
