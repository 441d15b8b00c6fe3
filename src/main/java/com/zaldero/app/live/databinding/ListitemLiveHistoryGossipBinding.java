/*
 * Binds the listitem_live_history_gossip layout, a ConstraintLayout root with two children found
 * by id. inflate passes the inflated root to bind, which looks up both children in turn. It
 * returns a binding only if both are present, and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class ListitemLiveHistoryGossipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeTextView tvChoose;

  @NonNull
  public final TextView tvGossip;

  private ListitemLiveHistoryGossipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView tvChoose, @NonNull TextView tvGossip) {
    this.rootView = rootView;
    this.tvChoose = tvChoose;
    this.tvGossip = tvGossip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveHistoryGossipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ListitemLiveHistoryGossipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root is returned. The parent still supplies layout
    // params, and the root is attached below.
    View root = inflater.inflate(R.layout.listitem_live_history_gossip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveHistoryGossipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A null lookup breaks out with id still holding the missing id, which the lines after the
    // block report.
    missingId: {
      // Checked first, so when both children are absent the error names tv_choose.
      id = R.id.tv_choose;
      ShapeTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_gossip;
      TextView tvGossip = ViewBindings.findChildViewById(rootView, id);
      if (tvGossip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new ListitemLiveHistoryGossipBinding((ConstraintLayout) rootView, tvChoose, tvGossip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
