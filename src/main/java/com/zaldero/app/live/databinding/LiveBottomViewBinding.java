/*
 * Binds a layout with a ShapeTextView chat entry and two LiveBottomOperateBtnView buttons under a
 * ConstraintLayout root. Inflate reads the layout and hands the root to bind, which resolves
 * tv_chat, tv_left_btn and tv_right_btn in that order. It throws on the first missing id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;
import com.zaldero.app.live.weight.LiveBottomOperateBtnView;

/**
 * 直播间底部

*/
public final class LiveBottomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvChat;

  /**
   * Both side buttons are the same custom view class. Each is found by its own id, so swapping ids
   * in the layout swaps the fields.
   */
  @NonNull
  public final LiveBottomOperateBtnView tvLeftBtn;

  @NonNull
  public final LiveBottomOperateBtnView tvRightBtn;

  private LiveBottomViewBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeTextView tvChat,
      @NonNull LiveBottomOperateBtnView tvLeftBtn, @NonNull LiveBottomOperateBtnView tvRightBtn) {
    this.rootView = rootView;
    this.tvChat = tvChat;
    this.tvLeftBtn = tvLeftBtn;
    this.tvRightBtn = tvRightBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root, not parent, reaches bind. Parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.live_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBottomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is set before each lookup, a break leaves it naming the first child not found.
    // For example, a missing tv_right_btn is reported after the other two succeed.
    missingId: {
      id = R.id.tv_chat;
      ShapeTextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      // The lookup's generic return type casts to LiveBottomOperateBtnView on assignment, so a
      // view of another class under tv_left_btn throws ClassCastException here.
      LiveBottomOperateBtnView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      LiveBottomOperateBtnView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new LiveBottomViewBinding((ConstraintLayout) rootView, tvChat, tvLeftBtn, tvRightBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
