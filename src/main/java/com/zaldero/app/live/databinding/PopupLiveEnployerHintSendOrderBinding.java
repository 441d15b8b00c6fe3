/*
 * Binds the popup_live_enployer_hint_send_order layout, with an AndroidX ConstraintLayout root, to
 * five typed child fields. inflate turns the layout resource into views and forwards the root to
 * bind. bind looks up iv_check, tv_host_sign, tv_ignore, tv_sure and tv_title in that order,
 * returning a binding only when all are present. A missing id raises a NullPointerException naming
 * it, so any instance a caller holds has every field non-null.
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

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveEnployerHintSendOrderBinding implements ViewBinding {
  /**
   * Typed as the plain AndroidX ConstraintLayout, unlike the Shape root types of other popups.
   * getRoot returns it with that type, and the cast in bind must match the layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final ShapeTextView tvIgnore;

  @NonNull
  public final ShapeTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private PopupLiveEnployerHintSendOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCheck, @NonNull TextView tvHostSign, @NonNull ShapeTextView tvIgnore,
      @NonNull ShapeTextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvHostSign = tvHostSign;
    this.tvIgnore = tvIgnore;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveEnployerHintSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, for callers that place getRoot into a
    // popup or window themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveEnployerHintSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the layout root. If it attached, it
    // would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.popup_live_enployer_hint_send_order, parent, false);
    if (attachToParent) {
      // Attached by hand only when requested; a null parent together with attachToParent true
      // throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveEnployerHintSendOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Runs the five lookups in declaration order and breaks at the first null. For example, if
    // tv_sure is missing, ivCheck, tvHostSign and tvIgnore are found, id is left at tv_sure, and
    // tv_title is never searched.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      ShapeTextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five views were found; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new PopupLiveEnployerHintSendOrderBinding((ConstraintLayout) rootView, ivCheck,
          tvHostSign, tvIgnore, tvSure, tvTitle);
    }
    // Turns the remembered id into its package:id/name string so the exception identifies which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
