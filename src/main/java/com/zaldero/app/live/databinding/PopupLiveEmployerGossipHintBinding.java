/*
 * Binds the popup_live_employer_gossip_hint layout to typed view fields. Either inflate overload
 * turns the layout into a view tree and hands its root to bind, or a caller passes an
 * already-inflated root to bind directly. bind finds the four required children by id and builds
 * the binding only when every one is present. Otherwise it throws, naming the first missing id, so
 * callers can read the views later without repeated lookups or null checks.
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

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveEmployerGossipHintBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as the layout's own class, so callers
   * get a ShapeConstraintLayout without casting.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHostHead;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final ShapeTextView tvUpperWheat;

  private PopupLiveEmployerGossipHintBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeImageView ivHostHead, @NonNull ShapeTextView tvCancel,
      @NonNull TextView tvHostSign, @NonNull ShapeTextView tvUpperWheat) {
    this.rootView = rootView;
    this.ivHostHead = ivHostHead;
    this.tvCancel = tvCancel;
    this.tvHostSign = tvHostSign;
    this.tvUpperWheat = tvUpperWheat;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveEmployerGossipHintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveEmployerGossipHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is always false here and done
    // below instead. That way inflate returns the layout's own root, not the parent, which is what
    // bind searches and casts.
    View root = inflater.inflate(R.layout.popup_live_employer_gossip_hint, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveEmployerGossipHintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order and leave the block at the first null. For example, with
    // tv_cancel absent the error names tv_cancel, and tv_host_sign and tv_upper_wheat are never
    // searched.
    missingId: {
      id = R.id.iv_host_head;
      ShapeImageView ivHostHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHostHead == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapeTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_upper_wheat;
      ShapeTextView tvUpperWheat = ViewBindings.findChildViewById(rootView, id);
      if (tvUpperWheat == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, which is what lets the public fields carry
      // @NonNull. The cast throws ClassCastException if the root is not a ShapeConstraintLayout.
      return new PopupLiveEmployerGossipHintBinding((ShapeConstraintLayout) rootView, ivHostHead,
          tvCancel, tvHostSign, tvUpperWheat);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message ends in
    // something like ":id/tv_cancel" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
