/*
 * Binds the transfer-room list item, a ConstraintLayout root holding a status ImageView and three
 * TextViews. Either inflate overload passes the root to bind, which looks up iv_status,
 * tv_online_num, tv_room_area and tv_room_name in that order. The holder is built only when all
 * four are found. Otherwise a NullPointerException names the first id that could not be found.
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

import com.zaldero.app.live.R;

public final class ListitemLiveTransferRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final TextView tvRoomArea;

  @NonNull
  public final TextView tvRoomName;

  private ListitemLiveTransferRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivStatus, @NonNull TextView tvOnlineNum, @NonNull TextView tvRoomArea,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.tvOnlineNum = tvOnlineNum;
    this.tvRoomArea = tvRoomArea;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveTransferRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveTransferRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the item's own root, not the parent; that root is
    // then added by hand if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_live_transfer_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveTransferRoomBinding bind(@NonNull View rootView) {
    // id is set before every lookup and kept outside the labeled block, so after a break it names
    // exactly the view that was absent, e.g. tv_room_area when only that one is missing.
    int id;
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_online_num;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.tv_room_area;
      TextView tvRoomArea = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomArea == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The four children are stored as found and never replaced; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ListitemLiveTransferRoomBinding((ConstraintLayout) rootView, ivStatus, tvOnlineNum,
          tvRoomArea, tvRoomName);
    }
    // getResourceName converts the failing id into a name such as one ending in id/tv_room_name
    // before it is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
