/*
 * Binds the popup_live_employer_upper_wheat_for_host layout, whose root is a ShapeLinearLayout, to
 * five typed child fields, one of them an OrderCardView. inflate creates the view tree from the
 * layout resource and passes its root to bind. bind looks up the children in a fixed order and
 * stops at the first missing one. A binding exists only when all five were found, so callers can
 * use the fields directly after either inflate or bind returns.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.live.R;

public final class PopupLiveEmployerUpperWheatForHostBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ShapeLinearLayout, so a layout change to a different root class must
   * also change this type and the cast in bind.
   */
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ShapeImageView ivAvatar1;

  @NonNull
  public final ShapeImageView ivAvatar3;

  @NonNull
  public final LinearLayout layHost;

  /**
   * Declared as OrderCardView, so the view with id order_card must be that class or a subclass.
   * Otherwise the lookup in bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final OrderCardView orderCard;

  @NonNull
  public final TextView tvTime;

  private PopupLiveEmployerUpperWheatForHostBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeImageView ivAvatar1, @NonNull ShapeImageView ivAvatar3,
      @NonNull LinearLayout layHost, @NonNull OrderCardView orderCard, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar3 = ivAvatar3;
    this.layHost = layHost;
    this.orderCard = orderCard;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveEmployerUpperWheatForHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params from the XML are dropped until the caller
    // attaches the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveEmployerUpperWheatForHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is deferred to the check below so
    // that the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.popup_live_employer_upper_wheat_for_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveEmployerUpperWheatForHostBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Each lookup records its id before searching, so after a break, id names the first view that
    // was not found. For example, if iv_avatar3 is absent, ivAvatar1 is found, the block exits at
    // iv_avatar3, and lay_host, order_card and tv_time are not searched.
    missingId: {
      id = R.id.iv_avatar1;
      ShapeImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar3;
      ShapeImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.lay_host;
      LinearLayout layHost = ViewBindings.findChildViewById(rootView, id);
      if (layHost == null) {
        break missingId;
      }

      id = R.id.order_card;
      OrderCardView orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; casting the root to ShapeLinearLayout throws
      // ClassCastException if the layout's top view is another type.
      return new PopupLiveEmployerUpperWheatForHostBinding((ShapeLinearLayout) rootView, ivAvatar1,
          ivAvatar3, layHost, orderCard, tvTime);
    }
    // getResourceName gives the package:id/name form of the missing id, so the exception names the
    // view rather than showing its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
