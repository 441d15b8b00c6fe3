/*
 * Binds the live_bar layout. Either inflate overload reads it and passes the root to bind, which
 * looks up eight children by id in turn and hands them to the private constructor. The Barrier and
 * Layer are ConstraintLayout helper views, and they are looked up like the rest, so each needs its
 * own id in the layout. A missing id makes bind throw instead of returning a binding with null
 * fields.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class LiveBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView icLiveClose;

  @NonNull
  public final Layer lay;

  @NonNull
  public final ShapeTextView tvCollectStatus;

  @NonNull
  public final ShapeTextView tvHostChatGroup;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvOrderFormNum;

  private LiveBarBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView icLiveClose, @NonNull Layer lay, @NonNull ShapeTextView tvCollectStatus,
      @NonNull ShapeTextView tvHostChatGroup, @NonNull TextView tvName,
      @NonNull TextView tvOnlineNum, @NonNull TextView tvOrderFormNum) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.icLiveClose = icLiveClose;
    this.lay = lay;
    this.tvCollectStatus = tvCollectStatus;
    this.tvHostChatGroup = tvHostChatGroup;
    this.tvName = tvName;
    this.tvOnlineNum = tvOnlineNum;
    this.tvOrderFormNum = tvOrderFormNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent. Parent is used
    // only to derive layout parameters.
    View root = inflater.inflate(R.layout.live_bar, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so after a break it names the first view not found. If
    // tv_online_num is missing, the exception reports it and tv_order_form_num is never searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ic_live_close;
      ImageView icLiveClose = ViewBindings.findChildViewById(rootView, id);
      if (icLiveClose == null) {
        break missingId;
      }

      id = R.id.lay;
      Layer lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.tv_collect_status;
      ShapeTextView tvCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectStatus == null) {
        break missingId;
      }

      id = R.id.tv_host_chat_group;
      ShapeTextView tvHostChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvHostChatGroup == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tv_order_form_num;
      TextView tvOrderFormNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderFormNum == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. A root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new LiveBarBinding((ConstraintLayout) rootView, barrier, icLiveClose, lay,
          tvCollectStatus, tvHostChatGroup, tvName, tvOnlineNum, tvOrderFormNum);
    }
    // The resource name, not the raw integer, goes into the message, so the missing view can be
    // identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
