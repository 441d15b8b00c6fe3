/*
 * Binds the popup_live_worker_upper_wheat_for_host_remind layout. Its ShapeLinearLayout root must
 * contain an OrderCardView, a RecyclerView and a TextView. RecyclerView and OrderCardView both
 * come from the app's base widget package. Either inflate overload passes the inflated root to
 * bind. bind checks the three children in order and returns a binding only when all exist.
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

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.live.R;

public final class PopupLiveWorkerUpperWheatForHostRemindBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final OrderCardView orderCard;

  @NonNull
  public final RecyclerView rvWorker;

  @NonNull
  public final TextView tvTime;

  private PopupLiveWorkerUpperWheatForHostRemindBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull OrderCardView orderCard, @NonNull RecyclerView rvWorker, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.orderCard = orderCard;
    this.rvWorker = rvWorker;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWorkerUpperWheatForHostRemindBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWorkerUpperWheatForHostRemindBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's root rather than the parent. A later
    // addView runs only if requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_worker_upper_wheat_for_host_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWorkerUpperWheatForHostRemindBinding bind(@NonNull View rootView) {
    int id;
    // Order is order_card, rv_worker, tv_time; a break leaves id at the first one not found.
    missingId: {
      id = R.id.order_card;
      // The view under order_card must be an OrderCardView, or the assignment throws
      // ClassCastException.
      OrderCardView orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.rv_worker;
      RecyclerView rvWorker = ViewBindings.findChildViewById(rootView, id);
      if (rvWorker == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a ShapeLinearLayout.
      return new PopupLiveWorkerUpperWheatForHostRemindBinding((ShapeLinearLayout) rootView,
          orderCard, rvWorker, tvTime);
    }
    // Reached only through a break; puts the missing view's resource name into the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
