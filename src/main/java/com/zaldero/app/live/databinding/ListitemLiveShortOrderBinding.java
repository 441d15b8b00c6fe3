/*
 * Binds the short-order list item: a ConstraintLayout root with a Barrier, a label ImageView, an
 * OrderCardView, three ShapeTextViews and a divider View. inflate passes the root to bind, which
 * must find all seven children by id before building the holder. The first child missing stops the
 * search and raises a NullPointerException naming its id.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.live.R;

public final class ListitemLiveShortOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that other views are positioned against; it is still a
   * required child, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final OrderCardView orderCard;

  @NonNull
  public final ShapeTextView tvMargin;

  @NonNull
  public final ShapeTextView tvReplace;

  @NonNull
  public final ShapeTextView tvSettlement;

  /**
   * Held as a plain View because no more specific type is needed to reach it; it is still required
   * by bind.
   */
  @NonNull
  public final View viewLine;

  private ListitemLiveShortOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView ivLabel, @NonNull OrderCardView orderCard,
      @NonNull ShapeTextView tvMargin, @NonNull ShapeTextView tvReplace,
      @NonNull ShapeTextView tvSettlement, @NonNull View viewLine) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivLabel = ivLabel;
    this.orderCard = orderCard;
    this.tvMargin = tvMargin;
    this.tvReplace = tvReplace;
    this.tvSettlement = tvSettlement;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveShortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLiveShortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use the parent's layout params for the
    // root without attaching it; attachment follows only when requested.
    View root = inflater.inflate(R.layout.listitem_live_short_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLiveShortOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is barrier, iv_label, order_card, tv_margin, tv_replace, tv_settlement,
      // view_line; reordering changes which id is reported when several are missing.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.order_card;
      // findChildViewById takes its result type from the variable, so a view with id order_card
      // but another class fails with ClassCastException, not with this null check.
      OrderCardView orderCard = ViewBindings.findChildViewById(rootView, id);
      if (orderCard == null) {
        break missingId;
      }

      id = R.id.tv_margin;
      ShapeTextView tvMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvMargin == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      ShapeTextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_settlement;
      ShapeTextView tvSettlement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlement == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after every
      // child lookup has succeeded.
      return new ListitemLiveShortOrderBinding((ConstraintLayout) rootView, barrier, ivLabel,
          orderCard, tvMargin, tvReplace, tvSettlement, viewLine);
    }
    // The id left over from the failed lookup is turned into its package-qualified name, ending in
    // id/view_line for example, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
