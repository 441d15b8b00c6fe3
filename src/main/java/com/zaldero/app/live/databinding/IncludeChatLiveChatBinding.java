/*
 * Binds the include_chat_live_chat layout to typed view references so callers never call
 * findViewById themselves. inflate builds the view tree, and bind looks up each required child by
 * id and passes them to the private constructor. The ll_my_urge child is not stored as a plain
 * view: IncludeChatUrgeBinding.bind wraps it, so that row's own children are checked as well. A
 * caller gets either a fully filled binding or a NullPointerException naming the first id that
 * could not be found.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeLinearLayout;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class IncludeChatLiveChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the urge row's children are reached through this
   * field and its root through llMyUrge.getRoot().
   */
  @NonNull
  public final IncludeChatUrgeBinding llMyUrge;

  @NonNull
  public final ShapeLinearLayout llNewCount;

  @NonNull
  public final LinearLayout llShowUrge;

  @NonNull
  public final ShapeLinearLayout llUrge;

  @NonNull
  public final RecyclerView rvChatLive;

  @NonNull
  public final TextView tvNewCount;

  /**
   * Stores references only, with no lookups or checks, so every instance should come from bind,
   * which has already checked that each view exists.
   */
  private IncludeChatLiveChatBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeChatUrgeBinding llMyUrge, @NonNull ShapeLinearLayout llNewCount,
      @NonNull LinearLayout llShowUrge, @NonNull ShapeLinearLayout llUrge,
      @NonNull RecyclerView rvChatLive, @NonNull TextView tvNewCount) {
    this.rootView = rootView;
    this.llMyUrge = llMyUrge;
    this.llNewCount = llNewCount;
    this.llShowUrge = llShowUrge;
    this.llUrge = llUrge;
    this.rvChatLive = rvChatLive;
    this.tvNewCount = tvNewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the parent can supply layout
   * params while addView runs only when asked. With a null parent, as in the one-argument
   * overload, the root's layout_ attributes get no params from a parent.
   */
  @NonNull
  public static IncludeChatLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_chat_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatLiveChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_my_urge;
      View llMyUrge = ViewBindings.findChildViewById(rootView, id);
      if (llMyUrge == null) {
        break missingId;
      }
      // This nested bind can throw by itself, and the message then names an id from the urge row's
      // layout rather than one from this layout.
      IncludeChatUrgeBinding binding_llMyUrge = IncludeChatUrgeBinding.bind(llMyUrge);

      id = R.id.ll_new_count;
      ShapeLinearLayout llNewCount = ViewBindings.findChildViewById(rootView, id);
      if (llNewCount == null) {
        break missingId;
      }

      id = R.id.ll_show_urge;
      LinearLayout llShowUrge = ViewBindings.findChildViewById(rootView, id);
      if (llShowUrge == null) {
        break missingId;
      }

      id = R.id.ll_urge;
      ShapeLinearLayout llUrge = ViewBindings.findChildViewById(rootView, id);
      if (llUrge == null) {
        break missingId;
      }

      id = R.id.rv_chat_live;
      RecyclerView rvChatLive = ViewBindings.findChildViewById(rootView, id);
      if (rvChatLive == null) {
        break missingId;
      }

      id = R.id.tv_new_count;
      TextView tvNewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCount == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after every child was found, so a root of another
      // type fails here with a ClassCastException instead of the missing-view message.
      return new IncludeChatLiveChatBinding((RelativeLayout) rootView, binding_llMyUrge, llNewCount,
          llShowUrge, llUrge, rvChatLive, tvNewCount);
    }
    // Lookups run in a fixed order, so only the first absent view is reported. For example, if
    // ll_new_count and tv_new_count are both missing, id still holds R.id.ll_new_count when the
    // break fires, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
