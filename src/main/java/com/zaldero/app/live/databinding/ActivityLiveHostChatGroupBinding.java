/*
 * Inflates activity_live_host_chat_group and binds its two children, an ActionBar and a
 * RecyclerView, under a ConstraintLayout root. bind looks up action_bar, then rv_chat_group, and
 * throws NullPointerException naming the first missing id, so a returned binding has both fields
 * set.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.live.R;

public final class ActivityLiveHostChatGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  /**
   * Unlike the order lists in the sibling bindings, this field is androidx's RecyclerView. The
   * layout must declare a class assignable to it, or the lookup's implicit cast throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvChatGroup;

  private ActivityLiveHostChatGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionBar, @NonNull RecyclerView rvChatGroup) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvChatGroup = rvChatGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveHostChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveHostChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent only when attachToParent is true,
    // in which case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_live_host_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveHostChatGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was absent.
    missingId: {
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rv_chat_group;
      RecyclerView rvChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvChatGroup == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLiveHostChatGroupBinding((ConstraintLayout) rootView, actionBar,
          rvChatGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
