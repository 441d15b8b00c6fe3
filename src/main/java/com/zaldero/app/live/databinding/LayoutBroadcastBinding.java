/*
 * Binds the layout_broadcast layout, whose LinearLayout root must contain a ScrollTextView with id
 * stv_live_broadcast. inflate creates the layout and passes its root to bind. bind finds the one
 * required child and builds the binding, or throws NullPointerException naming the id when that
 * child is absent.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.live.R;
import com.zaldero.app.base.widget.ScrollTextView;

public final class LayoutBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollTextView stvLiveBroadcast;

  private LayoutBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollTextView stvLiveBroadcast) {
    this.rootView = rootView;
    this.stvLiveBroadcast = stvLiveBroadcast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_broadcast, parent, false);
    if (attachToParent) {
      // addView runs only when attaching is requested; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBroadcastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, the id named on failure is always stv_live_broadcast.
    missingId: {
      id = R.id.stv_live_broadcast;
      ScrollTextView stvLiveBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (stvLiveBroadcast == null) {
        break missingId;
      }

      return new LayoutBroadcastBinding((LinearLayout) rootView, stvLiveBroadcast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
