/*
 * Inflates the activity_live layout and wraps its views in typed fields. The root view is itself
 * the XDrawerLayout, so getRoot() and drawerLayout return the same object. bind looks up the two
 * FrameLayout children, lay_content then lay_live_room, and throws with the resource name of the
 * first one not found.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.base.widget.XDrawerLayout;
import com.zaldero.app.live.R;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final XDrawerLayout rootView;

  @NonNull
  public final XDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout layContent;

  @NonNull
  public final FrameLayout layLiveRoom;

  private ActivityLiveBinding(@NonNull XDrawerLayout rootView, @NonNull XDrawerLayout drawerLayout,
      @NonNull FrameLayout layContent, @NonNull FrameLayout layLiveRoom) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.layContent = layContent;
    this.layLiveRoom = layLiveRoom;
  }

  @Override
  @NonNull
  public XDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached. Attaching happens separately, so bind always runs on the freshly inflated root.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout's root is not an XDrawerLayout.
    XDrawerLayout drawerLayout = (XDrawerLayout) rootView;

    int id;
    // Each lookup stores its id before searching, so after a break id holds the missing view's id.
    missingId: {
      id = R.id.lay_content;
      FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.lay_live_room;
      FrameLayout layLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (layLiveRoom == null) {
        break missingId;
      }

      return new ActivityLiveBinding((XDrawerLayout) rootView, drawerLayout, layContent,
          layLiveRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
