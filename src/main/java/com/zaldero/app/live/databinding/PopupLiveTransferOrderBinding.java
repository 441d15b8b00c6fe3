/*
 * Binds the popup_live_transfer_order layout: it keeps the root ShapeConstraintLayout and typed
 * references to thirty child views. These include three image-and-check pairs, a set of layer
 * views, a RecyclerView with an empty-state TextView, and two WheelView pickers with their labels.
 * inflate creates the tree and passes its root to bind. bind resolves all thirty ids in a fixed
 * order and either returns a complete binding or throws a NullPointerException naming the first
 * missing id. The public final fields let callers reach every view directly once the binding
 * exists.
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

import com.contrarywind.view.WheelView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveTransferOrderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the passed root to ShapeConstraintLayout
   * to fill it.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFast;

  @NonNull
  public final ImageView ivFastCheck;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView ivLiveCheck;

  @NonNull
  public final ImageView ivShort;

  @NonNull
  public final ImageView ivShortCheck;

  /**
   * Declared as plain View, so bind accepts a view of any class under layer_fast; layerLive and
   * layerShort work the same way.
   */
  @NonNull
  public final View layerFast;

  @NonNull
  public final View layerLive;

  /**
   * Declared as ConstraintLayout, unlike the plain-View layers, so the view under layer_live_room
   * must be a ConstraintLayout or a subclass; layerTime has the same requirement.
   */
  @NonNull
  public final ConstraintLayout layerLiveRoom;

  @NonNull
  public final View layerShort;

  @NonNull
  public final ConstraintLayout layerTime;

  /**
   * This RecyclerView is the project's com.zaldero.app.base.widget class imported above, not the
   * androidx one, so the view under rv_live_room must be of that class.
   */
  @NonNull
  public final RecyclerView rvLiveRoom;

  /**
   * Declared as a plain TextView, separate from rvLiveRoom; bind requires it to exist whether or
   * not the list has items.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFast;

  @NonNull
  public final TextView tvFastTag;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvLiveTag;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvShort;

  @NonNull
  public final TextView tvShortTag;

  @NonNull
  public final ShapeTextView tvSure;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * vLiveLine and vTimeLine are plain Views, so any view class under their ids passes bind.
   */
  @NonNull
  public final View vLiveLine;

  @NonNull
  public final View vTimeLine;

  /**
   * Both wheels use the com.contrarywind WheelView class, so the views under wheel_hour and
   * wheel_minute must be that class for bind's casts to succeed.
   */
  @NonNull
  public final WheelView wheelHour;

  @NonNull
  public final WheelView wheelMinute;

  /**
   * Reachable only through bind. With thirty-one positional parameters and many of the same type,
   * argument order must match the call in bind exactly, since a swap of two TextViews or Views
   * still compiles.
   */
  private PopupLiveTransferOrderBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivFast, @NonNull ImageView ivFastCheck,
      @NonNull ImageView ivLive, @NonNull ImageView ivLiveCheck, @NonNull ImageView ivShort,
      @NonNull ImageView ivShortCheck, @NonNull View layerFast, @NonNull View layerLive,
      @NonNull ConstraintLayout layerLiveRoom, @NonNull View layerShort,
      @NonNull ConstraintLayout layerTime, @NonNull RecyclerView rvLiveRoom,
      @NonNull TextView tvEmpty, @NonNull TextView tvFast, @NonNull TextView tvFastTag,
      @NonNull TextView tvHour, @NonNull TextView tvLive, @NonNull TextView tvLiveTag,
      @NonNull TextView tvLiveTitle, @NonNull TextView tvMinute, @NonNull TextView tvShort,
      @NonNull TextView tvShortTag, @NonNull ShapeTextView tvSure, @NonNull TextView tvTimeTitle,
      @NonNull TextView tvTitle, @NonNull View vLiveLine, @NonNull View vTimeLine,
      @NonNull WheelView wheelHour, @NonNull WheelView wheelMinute) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFast = ivFast;
    this.ivFastCheck = ivFastCheck;
    this.ivLive = ivLive;
    this.ivLiveCheck = ivLiveCheck;
    this.ivShort = ivShort;
    this.ivShortCheck = ivShortCheck;
    this.layerFast = layerFast;
    this.layerLive = layerLive;
    this.layerLiveRoom = layerLiveRoom;
    this.layerShort = layerShort;
    this.layerTime = layerTime;
    this.rvLiveRoom = rvLiveRoom;
    this.tvEmpty = tvEmpty;
    this.tvFast = tvFast;
    this.tvFastTag = tvFastTag;
    this.tvHour = tvHour;
    this.tvLive = tvLive;
    this.tvLiveTag = tvLiveTag;
    this.tvLiveTitle = tvLiveTitle;
    this.tvMinute = tvMinute;
    this.tvShort = tvShort;
    this.tvShortTag = tvShortTag;
    this.tvSure = tvSure;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
    this.vLiveLine = vLiveLine;
    this.vTimeLine = vTimeLine;
    this.wheelHour = wheelHour;
    this.wheelMinute = wheelMinute;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveTransferOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root comes back detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveTransferOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through the explicit addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_live_transfer_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveTransferOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each of the thirty steps breaks out of this labeled block on a null result, skipping the
    // constructor call so control reaches the throw with id holding the failed id.
    missingId: {
      id = R.id.iv_close;
      // Lookups run in id-name order from iv_close to wheel_minute, so if both iv_fast and tv_sure
      // were missing, only iv_fast would be reported.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_fast;
      ImageView ivFast = ViewBindings.findChildViewById(rootView, id);
      if (ivFast == null) {
        break missingId;
      }

      id = R.id.iv_fast_check;
      ImageView ivFastCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFastCheck == null) {
        break missingId;
      }

      id = R.id.iv_live;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.iv_live_check;
      ImageView ivLiveCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCheck == null) {
        break missingId;
      }

      id = R.id.iv_short;
      ImageView ivShort = ViewBindings.findChildViewById(rootView, id);
      if (ivShort == null) {
        break missingId;
      }

      id = R.id.iv_short_check;
      ImageView ivShortCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivShortCheck == null) {
        break missingId;
      }

      id = R.id.layer_fast;
      // Because the local is plain View, the implicit cast here cannot fail; only a missing id
      // stops this step.
      View layerFast = ViewBindings.findChildViewById(rootView, id);
      if (layerFast == null) {
        break missingId;
      }

      id = R.id.layer_live;
      View layerLive = ViewBindings.findChildViewById(rootView, id);
      if (layerLive == null) {
        break missingId;
      }

      id = R.id.layer_live_room;
      // The generic result is cast to ConstraintLayout, so a view of another class with this id
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout layerLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (layerLiveRoom == null) {
        break missingId;
      }

      id = R.id.layer_short;
      View layerShort = ViewBindings.findChildViewById(rootView, id);
      if (layerShort == null) {
        break missingId;
      }

      id = R.id.layer_time;
      ConstraintLayout layerTime = ViewBindings.findChildViewById(rootView, id);
      if (layerTime == null) {
        break missingId;
      }

      id = R.id.rv_live_room;
      // Lookup uses the same generic cast, so the view under rv_live_room must be the project
      // RecyclerView class named in the imports.
      RecyclerView rvLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveRoom == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_fast;
      TextView tvFast = ViewBindings.findChildViewById(rootView, id);
      if (tvFast == null) {
        break missingId;
      }

      id = R.id.tv_fast_tag;
      TextView tvFastTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFastTag == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_live;
      TextView tvLive = ViewBindings.findChildViewById(rootView, id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tv_live_tag;
      TextView tvLiveTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTag == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_short;
      TextView tvShort = ViewBindings.findChildViewById(rootView, id);
      if (tvShort == null) {
        break missingId;
      }

      id = R.id.tv_short_tag;
      TextView tvShortTag = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTag == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      ShapeTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_live_line;
      View vLiveLine = ViewBindings.findChildViewById(rootView, id);
      if (vLiveLine == null) {
        break missingId;
      }

      id = R.id.v_time_line;
      View vTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (vTimeLine == null) {
        break missingId;
      }

      id = R.id.wheel_hour;
      // The generic result is cast to WheelView here and again for wheel_minute; a view of any
      // other class under either id fails with ClassCastException.
      WheelView wheelHour = ViewBindings.findChildViewById(rootView, id);
      if (wheelHour == null) {
        break missingId;
      }

      id = R.id.wheel_minute;
      WheelView wheelMinute = ViewBindings.findChildViewById(rootView, id);
      if (wheelMinute == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The root cast throws ClassCastException if
      // bind is given a view that is not a ShapeConstraintLayout.
      return new PopupLiveTransferOrderBinding((ShapeConstraintLayout) rootView, ivClose, ivFast,
          ivFastCheck, ivLive, ivLiveCheck, ivShort, ivShortCheck, layerFast, layerLive,
          layerLiveRoom, layerShort, layerTime, rvLiveRoom, tvEmpty, tvFast, tvFastTag, tvHour,
          tvLive, tvLiveTag, tvLiveTitle, tvMinute, tvShort, tvShortTag, tvSure, tvTimeTitle,
          tvTitle, vLiveLine, vTimeLine, wheelHour, wheelMinute);
    }
    // getResourceName expands the failed id into "package:type/entry" form; a missing
    // wheel_minute, for example, produces a message ending in ":id/wheel_minute".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
