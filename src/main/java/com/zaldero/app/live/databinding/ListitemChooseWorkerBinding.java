/*
 * Binds the listitem_choose_worker layout: a ConstraintLayout root with a ShapeImageView, two
 * TextViews, four ShapeTextViews and a plain View. inflate creates the tree without attaching it
 * and passes the root to bind. bind resolves the eight children by id in field order and
 * constructs the binding only when all are found. Any absent child stops the lookups and raises a
 * NullPointerException carrying that child's resource name, so a binding never holds a null view.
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

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class ListitemChooseWorkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final ShapeTextView tvChooseHe;

  @NonNull
  public final ShapeTextView tvInvite;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfferMoney;

  @NonNull
  public final ShapeTextView tvOfferTag;

  @NonNull
  public final ShapeTextView tvRefuse;

  /**
   * viewLine is typed as plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; instances exist only through bind.
   */
  private ListitemChooseWorkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull ShapeTextView tvChooseHe,
      @NonNull ShapeTextView tvInvite, @NonNull TextView tvName, @NonNull TextView tvOfferMoney,
      @NonNull ShapeTextView tvOfferTag, @NonNull ShapeTextView tvRefuse, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvChooseHe = tvChooseHe;
    this.tvInvite = tvInvite;
    this.tvName = tvName;
    this.tvOfferMoney = tvOfferMoney;
    this.tvOfferTag = tvOfferTag;
    this.tvRefuse = tvRefuse;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChooseWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ListitemChooseWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so that inflate returns it rather than the
    // parent.
    View root = inflater.inflate(R.layout.listitem_choose_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChooseWorkerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eight lookups run from iv_head to view_line. For example, if only view_line is absent, the
    // first seven succeed, id ends as R.id.view_line, and the thrown message names it.
    missingId: {
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_choose_he;
      ShapeTextView tvChooseHe = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseHe == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      ShapeTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_offer_money;
      TextView tvOfferMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferMoney == null) {
        break missingId;
      }

      id = R.id.tv_offer_tag;
      ShapeTextView tvOfferTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTag == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      ShapeTextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout root is of
      // another type.
      return new ListitemChooseWorkerBinding((ConstraintLayout) rootView, ivHead, tvChooseHe,
          tvInvite, tvName, tvOfferMoney, tvOfferTag, tvRefuse, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
