/*
 * Binds the popup_live_line_up_worker layout: a ShapeConstraintLayout root with a close image, a
 * RecyclerView, a pay ShapeTextView and a title. Both inflate overloads end in bind, which checks
 * the four child ids in order and builds the instance only when every one is found.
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
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveLineUpWorkerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvLineUpWorker;

  @NonNull
  public final ShapeTextView tvPay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances exist only through bind, after all four lookups have succeeded.
   */
  private PopupLiveLineUpWorkerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvLineUpWorker,
      @NonNull ShapeTextView tvPay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvLineUpWorker = rvLineUpWorker;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. parent just provides layout params, and attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_live_line_up_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveLineUpWorkerBinding bind(@NonNull View rootView) {
    // Each break leaves the block holding the id of the first missing view.
    int id;
    // Order decides what is reported. If both tv_pay and tv_title are missing, id is R.id.tv_pay
    // at the break, since tv_title is never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_line_up_worker;
      RecyclerView rvLineUpWorker = ViewBindings.findChildViewById(rootView, id);
      if (rvLineUpWorker == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      ShapeTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout, or this cast throws ClassCastException.
      return new PopupLiveLineUpWorkerBinding((ShapeConstraintLayout) rootView, ivClose,
          rvLineUpWorker, tvPay, tvTitle);
    }
    // getResourceName gives the readable name of the id held at the break, and the exception
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
