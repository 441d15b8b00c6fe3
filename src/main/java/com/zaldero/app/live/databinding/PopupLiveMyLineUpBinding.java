/*
 * Binds popup_live_my_line_up, whose root is a ShapeConstraintLayout from the framework widget
 * package holding a close icon, a list and a title. inflate produces the root and passes it to
 * bind. bind finds iv_close, rv_my_line_up and tv_title in that order and throws on the first one
 * that is absent, so a returned binding has all three views.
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

public final class PopupLiveMyLineUpBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvMyLineUp;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveMyLineUpBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvMyLineUp, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvMyLineUp = rvMyLineUp;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveMyLineUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveMyLineUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.popup_live_my_line_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveMyLineUpBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break skips the return and reaches the throw with id still holding that
    // lookup's id. If only tv_title is missing, for instance, the message names tv_title.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_my_line_up;
      RecyclerView rvMyLineUp = ViewBindings.findChildViewById(rootView, id);
      if (rvMyLineUp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupLiveMyLineUpBinding((ShapeConstraintLayout) rootView, ivClose, rvMyLineUp,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
