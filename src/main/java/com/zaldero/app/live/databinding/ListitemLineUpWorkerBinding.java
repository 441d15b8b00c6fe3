/*
 * Binds the children of the listitem_line_up_worker layout, whose root is a ShapeConstraintLayout.
 * bind looks up six child ids in order and throws a NullPointerException naming the first one that
 * is absent. The layContent field is not looked up at all; bind fills it with the root itself. As
 * a result, getRoot and layContent always return the same object.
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

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class ListitemLineUpWorkerBinding implements ViewBinding {
  /**
   * Same object as layContent, since bind passes the one cast root for both.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivHead;

  /**
   * Set from the root view rather than found by id, so changes to its padding, shape or click
   * state affect the whole item.
   */
  @NonNull
  public final ShapeConstraintLayout layContent;

  @NonNull
  public final TextView tvMyTag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfferMoney;

  @NonNull
  public final ShapeTextView tvOfferTag;

  @NonNull
  public final ShapeTextView tvOneselfOffer;

  @NonNull
  public final View vMask;

  private ListitemLineUpWorkerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeImageView ivHead, @NonNull ShapeConstraintLayout layContent,
      @NonNull TextView tvMyTag, @NonNull TextView tvName, @NonNull TextView tvOfferMoney,
      @NonNull ShapeTextView tvOfferTag, @NonNull ShapeTextView tvOneselfOffer,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.layContent = layContent;
    this.tvMyTag = tvMyTag;
    this.tvName = tvName;
    this.tvOfferMoney = tvOfferMoney;
    this.tvOfferTag = tvOfferTag;
    this.tvOneselfOffer = tvOneselfOffer;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static ListitemLineUpWorkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned root is this layout's view, not the parent.
    // Attaching, when asked for, is done just below.
    View root = inflater.inflate(R.layout.listitem_line_up_worker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a missing view can throw after the root is already
    // in parent.
    return bind(root);
  }

  /**
   * Takes a root already inflated from this layout; the result is fully filled or an exception is
   * thrown.
   */
  @NonNull
  public static ListitemLineUpWorkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A null lookup breaks out with id holding the missing id. The statement after the block
    // builds the error from it.
    missingId: {
      // Checked first, so an absent iv_head is reported before the root cast below is ever
      // reached.
      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // This cast runs after the iv_head check but before the other lookups. A root of the wrong
      // type therefore fails here with ClassCastException, not with a missing-id error.
      ShapeConstraintLayout layContent = (ShapeConstraintLayout) rootView;

      // The order of lookups decides which id is reported. If tv_name and v_mask are both absent,
      // the error names tv_name.
      id = R.id.tv_my_tag;
      TextView tvMyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTag == null) {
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

      id = R.id.tv_oneself_offer;
      ShapeTextView tvOneselfOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOneselfOffer == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the same cast root fills both rootView and
      // layContent.
      return new ListitemLineUpWorkerBinding((ShapeConstraintLayout) rootView, ivHead, layContent,
          tvMyTag, tvName, tvOfferMoney, tvOfferTag, tvOneselfOffer, vMask);
    }
    // Turns the int id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
