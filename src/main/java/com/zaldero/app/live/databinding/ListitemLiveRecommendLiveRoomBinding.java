/*
 * Binds the recommend-live-room list item, a ConstraintLayout root with six required children, to
 * typed fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks each child up by id in a fixed order and builds the holder only when all six are found.
 * The first missing child ends the search and raises a NullPointerException that names its id.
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

public final class ListitemLiveRecommendLiveRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final ShapeTextView tvOrderTag;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final ShapeTextView tvTag;

  private ListitemLiveRecommendLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCover, @NonNull TextView tvOnlineNum, @NonNull TextView tvOrderNum,
      @NonNull ShapeTextView tvOrderTag, @NonNull TextView tvRoomName,
      @NonNull ShapeTextView tvTag) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.tvOnlineNum = tvOnlineNum;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTag = tvOrderTag;
    this.tvRoomName = tvRoomName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveRecommendLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container, so its
    // size is left to whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveRecommendLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false, and attaching is done by hand afterwards, so bind
    // sees the item's own root even when a parent is supplied.
    View root = inflater.inflate(R.layout.listitem_live_recommend_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveRecommendLiveRoomBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup just failed, which the message below reports.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss: if both tv_order_num and tv_tag were
      // absent, only tv_order_num would be named.
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_tag;
      ShapeTextView tvOrderTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTag == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      ShapeTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ListitemLiveRecommendLiveRoomBinding((ConstraintLayout) rootView, imgCover,
          tvOnlineNum, tvOrderNum, tvOrderTag, tvRoomName, tvTag);
    }
    // getResourceName turns the numeric id into its package-qualified name, ending in id/tv_tag
    // for example, so the error shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
