/*
 * Inflates the activity_live_gossip layout and exposes its eight child views as typed final fields
 * under a ConstraintLayout root. bind checks the children in a fixed order: action_bar, et_gossip,
 * layer_et, rv_order, tv_add_gossip_title, tv_finish, tv_history_gossip, tv_number_hint. It throws
 * NullPointerException naming the first id it cannot find, so a constructed binding has every
 * field set.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

public final class ActivityLiveGossipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final ShapeEditText etGossip;

  /**
   * Layer is a ConstraintLayout helper view and is found by id like any other child.
   */
  @NonNull
  public final Layer layerEt;

  /**
   * This is the module's own base RecyclerView widget, not the androidx class. The lookup's
   * implicit cast throws ClassCastException if the layout holds a different class under this id.
   */
  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvAddGossipTitle;

  @NonNull
  public final ShapeTextView tvFinish;

  @NonNull
  public final TextView tvHistoryGossip;

  @NonNull
  public final TextView tvNumberHint;

  /**
   * The constructor is private, so instances come only from bind, after all eight views have been
   * found.
   */
  private ActivityLiveGossipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBar actionBar, @NonNull ShapeEditText etGossip, @NonNull Layer layerEt,
      @NonNull RecyclerView rvOrder, @NonNull TextView tvAddGossipTitle,
      @NonNull ShapeTextView tvFinish, @NonNull TextView tvHistoryGossip,
      @NonNull TextView tvNumberHint) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.etGossip = etGossip;
    this.layerEt = layerEt;
    this.rvOrder = rvOrder;
    this.tvAddGossipTitle = tvAddGossipTitle;
    this.tvFinish = tvFinish;
    this.tvHistoryGossip = tvHistoryGossip;
    this.tvNumberHint = tvNumberHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveGossipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveGossipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached. It is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_gossip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveGossipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path can report which view was missing.
    missingId: {
      id = R.id.action_bar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.et_gossip;
      ShapeEditText etGossip = ViewBindings.findChildViewById(rootView, id);
      if (etGossip == null) {
        break missingId;
      }

      id = R.id.layer_et;
      Layer layerEt = ViewBindings.findChildViewById(rootView, id);
      if (layerEt == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_add_gossip_title;
      TextView tvAddGossipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGossipTitle == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      ShapeTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_history_gossip;
      TextView tvHistoryGossip = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryGossip == null) {
        break missingId;
      }

      id = R.id.tv_number_hint;
      TextView tvNumberHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberHint == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ActivityLiveGossipBinding((ConstraintLayout) rootView, actionBar, etGossip,
          layerEt, rvOrder, tvAddGossipTitle, tvFinish, tvHistoryGossip, tvNumberHint);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
