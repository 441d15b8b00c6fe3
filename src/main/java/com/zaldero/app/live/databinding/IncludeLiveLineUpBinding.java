/*
 * Binds the include_live_line_up layout to four typed views: a background image, a queue
 * container, a MarqueeTextView for the number and a shape text for the offer hint. inflate builds
 * the view tree and passes its root to bind. bind finds each child by id in a fixed order and
 * either returns a fully filled binding or throws for the first id it cannot find.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.MarqueeTextView;
import com.zaldero.app.live.R;

public final class IncludeLiveLineUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final RelativeLayout layWorkerQueue;

  @NonNull
  public final MarqueeTextView tvNum;

  @NonNull
  public final ShapeTextView tvOfferHint;

  /**
   * Assigns the references as given, and bind is the only caller, so null checks are not repeated
   * here.
   */
  private IncludeLiveLineUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull RelativeLayout layWorkerQueue, @NonNull MarqueeTextView tvNum,
      @NonNull ShapeTextView tvOfferHint) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.layWorkerQueue = layWorkerQueue;
    this.tvNum = tvNum;
    this.tvOfferHint = tvOfferHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveLineUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand through addView after inflating with attach set to false, so the
   * root is added only when attachToParent is true. The parent is still used to build its layout
   * params.
   */
  @NonNull
  public static IncludeLiveLineUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_line_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view can be passed in, including a root taken from an include tag, provided its subtree
   * has these four ids.
   */
  @NonNull
  public static IncludeLiveLineUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.lay_worker_queue;
      RelativeLayout layWorkerQueue = ViewBindings.findChildViewById(rootView, id);
      if (layWorkerQueue == null) {
        break missingId;
      }

      id = R.id.tv_num;
      MarqueeTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_offer_hint;
      ShapeTextView tvOfferHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This is only checked by the cast here, after all four
      // children were found.
      return new IncludeLiveLineUpBinding((ConstraintLayout) rootView, imgBg, layWorkerQueue, tvNum,
          tvOfferHint);
    }
    // If img_bg is missing, the break fires while id holds R.id.img_bg, so the message names
    // img_bg even if other views are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
