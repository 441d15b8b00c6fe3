/*
 * Binds the popup_live_worker_offer layout: a ShapeEditText (etPrice), an ImageView (ivClose), two
 * plain TextViews and a ShapeTextView (tvOffer), all under a ShapeConstraintLayout root. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up the five children in
 * a fixed order and builds the binding only after all are found, so a returned instance has every
 * field set.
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

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveWorkerOfferBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etPrice;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHostSign;

  @NonNull
  public final ShapeTextView tvOffer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, with non-null views.
   */
  private PopupLiveWorkerOfferBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etPrice, @NonNull ImageView ivClose, @NonNull TextView tvHostSign,
      @NonNull ShapeTextView tvOffer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPrice = etPrice;
    this.ivClose = ivClose;
    this.tvHostSign = tvHostSign;
    this.tvOffer = tvOffer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWorkerOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWorkerOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind receives the layout's own root; addView follows only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.popup_live_worker_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWorkerOfferBinding bind(@NonNull View rootView) {
    int id;
    // Order is et_price, iv_close, tv_host_sign, tv_offer, tv_title. Example: if only tv_offer is
    // missing, the first three pass and the block exits at the fourth check with id equal to
    // R.id.tv_offer.
    missingId: {
      id = R.id.et_price;
      ShapeEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_host_sign;
      TextView tvHostSign = ViewBindings.findChildViewById(rootView, id);
      if (tvHostSign == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      // tv_offer must be a ShapeTextView, while tv_host_sign and tv_title need only be TextViews.
      // A plain TextView under tv_offer fails the assignment cast.
      ShapeTextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ShapeConstraintLayout.
      return new PopupLiveWorkerOfferBinding((ShapeConstraintLayout) rootView, etPrice, ivClose,
          tvHostSign, tvOffer, tvTitle);
    }
    // Reached only through a break; names the first missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
