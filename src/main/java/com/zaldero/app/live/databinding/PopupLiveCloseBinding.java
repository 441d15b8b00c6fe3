/*
 * Wraps the popup_live_close layout, a ConstraintLayout root holding four images and four text
 * views. inflate produces the root, attaches it when asked and calls bind, which looks up the
 * eight ids in order. bind returns a binding only when every lookup succeeds; otherwise it throws
 * a NullPointerException naming the first id it could not find, so no field of a returned binding
 * is null.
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

public final class PopupLiveCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id name as the close image in popup_live_bottom_more, so both bindings resolve
   * it through the one R.id constant.
   */
  @NonNull
  public final ImageView icLiveClose;

  @NonNull
  public final ImageView icLiveMin;

  @NonNull
  public final ImageView icLiveShare;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final TextView tvLiveClose;

  @NonNull
  public final TextView tvLiveMin;

  @NonNull
  public final TextView tvLiveShare;

  @NonNull
  public final TextView tvReplace;

  private PopupLiveCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icLiveClose, @NonNull ImageView icLiveMin, @NonNull ImageView icLiveShare,
      @NonNull ImageView ivReplace, @NonNull TextView tvLiveClose, @NonNull TextView tvLiveMin,
      @NonNull TextView tvLiveShare, @NonNull TextView tvReplace) {
    this.rootView = rootView;
    this.icLiveClose = icLiveClose;
    this.icLiveMin = icLiveMin;
    this.icLiveShare = icLiveShare;
    this.ivReplace = ivReplace;
    this.tvLiveClose = tvLiveClose;
    this.tvLiveMin = tvLiveMin;
    this.tvLiveShare = tvLiveShare;
    this.tvReplace = tvReplace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no layout parameters from a container; the caller must add
    // it and give it parameters later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still shapes the layout parameters,
    // and the manual addView below throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.popup_live_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Images are checked before texts, so with iv_replace and tv_replace both absent the message
    // names iv_replace.
    missingId: {
      id = R.id.ic_live_close;
      ImageView icLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (icLiveClose == null) {
        break missingId;
      }

      id = R.id.ic_live_min;
      ImageView icLiveMin = ViewBindings.findChildViewById(rootView, id);
      if (icLiveMin == null) {
        break missingId;
      }

      id = R.id.ic_live_share;
      ImageView icLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (icLiveShare == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.tv_live_close;
      TextView tvLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveClose == null) {
        break missingId;
      }

      id = R.id.tv_live_min;
      TextView tvLiveMin = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMin == null) {
        break missingId;
      }

      id = R.id.tv_live_share;
      TextView tvLiveShare = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveShare == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout, even after all eight children were found.
      return new PopupLiveCloseBinding((ConstraintLayout) rootView, icLiveClose, icLiveMin,
          icLiveShare, ivReplace, tvLiveClose, tvLiveMin, tvLiveShare, tvReplace);
    }
    // getResourceName maps the id left by the break to its full resource name, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
