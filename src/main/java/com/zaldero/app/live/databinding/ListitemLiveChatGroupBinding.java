/*
 * Binds the listitem_live_chat_group layout, whose root is a LinearLayout. Both inflate overloads
 * pass the inflated root to bind. bind finds seven children by id in a set order, and either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id that is absent. The root is cast to LinearLayout only after every child is found.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.XEGHeadView;
import com.zaldero.app.live.R;

public final class ListitemLiveChatGroupBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; a root that is not a LinearLayout fails at the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XEGHeadView ivGroupAva;

  @NonNull
  public final ShapeImageView ivPoint;

  @NonNull
  public final LinearLayout llOrderTitle;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final ShapeTextView tvOperate;

  @NonNull
  public final ShapeTextView tvOrderTitle;

  @NonNull
  public final TextView tvPeopleNum;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ListitemLiveChatGroupBinding(@NonNull LinearLayout rootView,
      @NonNull XEGHeadView ivGroupAva, @NonNull ShapeImageView ivPoint,
      @NonNull LinearLayout llOrderTitle, @NonNull TextView tvGroupName,
      @NonNull ShapeTextView tvOperate, @NonNull ShapeTextView tvOrderTitle,
      @NonNull TextView tvPeopleNum) {
    this.rootView = rootView;
    this.ivGroupAva = ivGroupAva;
    this.ivPoint = ivPoint;
    this.llOrderTitle = llOrderTitle;
    this.tvGroupName = tvGroupName;
    this.tvOperate = tvOperate;
    this.tvOrderTitle = tvOrderTitle;
    this.tvPeopleNum = tvPeopleNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLiveChatGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ListitemLiveChatGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but always attaches as false, so the result is this
    // layout's own root. The attach, if requested, is done below.
    View root = inflater.inflate(R.layout.listitem_live_chat_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before binding, so a missing child can throw with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Used on a root already inflated from this layout; it returns a complete binding or throws.
   */
  @NonNull
  public static ListitemLiveChatGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks here with id still set to the missing id. Only the success path
    // returns from inside the block.
    missingId: {
      // The check order fixes which id an error names. If tv_operate and tv_people_num are both
      // missing, iv_group_ava, iv_point, ll_order_title and tv_group_name are found, and the error
      // names tv_operate.
      id = R.id.iv_group_ava;
      // A null means no child has this id. A child of a different class is not caught by the null
      // check and throws ClassCastException when assigned.
      XEGHeadView ivGroupAva = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAva == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ShapeImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.ll_order_title;
      LinearLayout llOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      ShapeTextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      ShapeTextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeed; the root cast to LinearLayout happens only
      // here.
      return new ListitemLiveChatGroupBinding((LinearLayout) rootView, ivGroupAva, ivPoint,
          llOrderTitle, tvGroupName, tvOperate, tvOrderTitle, tvPeopleNum);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
