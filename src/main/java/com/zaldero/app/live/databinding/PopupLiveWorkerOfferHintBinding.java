/*
 * Binds the popup_live_worker_offer_hint layout, whose ConstraintLayout root must hold a
 * ShapeTextView with id tv_offer and a TextView with id tv_time. Both inflate overloads produce
 * the tree and pass it to bind, which builds the binding only if both children are found.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveWorkerOfferHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final TextView tvTime;

  private PopupLiveWorkerOfferHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvOffer, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvOffer = tvOffer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWorkerOfferHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWorkerOfferHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params only and returns this layout's root; addView runs only on
    // request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_worker_offer_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWorkerOfferHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_offer is checked before tv_time, so if both are absent only tv_offer is reported.
      id = R.id.tv_offer;
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new PopupLiveWorkerOfferHintBinding((ConstraintLayout) rootView, tvOffer, tvTime);
    }
    // The resource name of the failing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
