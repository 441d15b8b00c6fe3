/*
 * Binds the popup_live_wheat_control layout, looking up four RecyclerView lists and three title
 * TextViews once and exposing them as final fields. Both inflate overloads end in bind. bind
 * returns a binding only if all seven children exist and the root is a ShapeConstraintLayout.
 * RecyclerView here is imported from the app's base widget package, not from AndroidX. A view of
 * another class under one of these ids fails the assignment cast with ClassCastException.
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

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class PopupLiveWheatControlBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ShapeConstraintLayout.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvOrderManager;

  @NonNull
  public final RecyclerView rvProcess;

  @NonNull
  public final RecyclerView rvProcessStep;

  @NonNull
  public final RecyclerView rvRoomManager;

  @NonNull
  public final TextView tvOrderManagerTitle;

  @NonNull
  public final TextView tvProcessTitle;

  @NonNull
  public final TextView tvRoomManagerTitle;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private PopupLiveWheatControlBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView rvOrderManager, @NonNull RecyclerView rvProcess,
      @NonNull RecyclerView rvProcessStep, @NonNull RecyclerView rvRoomManager,
      @NonNull TextView tvOrderManagerTitle, @NonNull TextView tvProcessTitle,
      @NonNull TextView tvRoomManagerTitle) {
    this.rootView = rootView;
    this.rvOrderManager = rvOrderManager;
    this.rvProcess = rvProcess;
    this.rvProcessStep = rvProcessStep;
    this.rvRoomManager = rvRoomManager;
    this.tvOrderManagerTitle = tvOrderManagerTitle;
    this.tvProcessTitle = tvProcessTitle;
    this.tvRoomManagerTitle = tvRoomManagerTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveWheatControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveWheatControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching separately means bind receives the
    // inflated root, not the parent.
    View root = inflater.inflate(R.layout.popup_live_wheat_control, parent, false);
    // A true flag with a null parent ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveWheatControlBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was missing.
    int id;
    // Checks run in field order, rv_order_manager first and tv_room_manager_title last. The first
    // null exits the block, so if both rv_process and rv_room_manager are absent, only rv_process
    // is reported.
    missingId: {
      id = R.id.rv_order_manager;
      RecyclerView rvOrderManager = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderManager == null) {
        break missingId;
      }

      id = R.id.rv_process;
      RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
      if (rvProcess == null) {
        break missingId;
      }

      id = R.id.rv_process_step;
      RecyclerView rvProcessStep = ViewBindings.findChildViewById(rootView, id);
      if (rvProcessStep == null) {
        break missingId;
      }

      id = R.id.rv_room_manager;
      RecyclerView rvRoomManager = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomManager == null) {
        break missingId;
      }

      id = R.id.tv_order_manager_title;
      TextView tvOrderManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderManagerTitle == null) {
        break missingId;
      }

      id = R.id.tv_process_title;
      TextView tvProcessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessTitle == null) {
        break missingId;
      }

      id = R.id.tv_room_manager_title;
      TextView tvRoomManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomManagerTitle == null) {
        break missingId;
      }

      // Casting the root fails if the layout's top element is not a ShapeConstraintLayout.
      return new PopupLiveWheatControlBinding((ShapeConstraintLayout) rootView, rvOrderManager,
          rvProcess, rvProcessStep, rvRoomManager, tvOrderManagerTitle, tvProcessTitle,
          tvRoomManagerTitle);
    }
    // Converts the int id to its resource name for the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
