/*
 * Binds the popup_live_employer_send_order layout, a ShapeConstraintLayout root with twenty
 * required children, to typed public fields. The two inflate overloads create the view tree and
 * always end in bind. bind can also take a root inflated elsewhere. It looks up each child by id
 * in a fixed order and calls the private constructor only when every one was found. The first
 * missing id aborts with a NullPointerException that names it, so a binding instance always has
 * all twenty views in place.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class PopupLiveEmployerSendOrderBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete type, so callers can use ShapeConstraintLayout
   * features on the popup root without a cast.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * Found under et_content, while tvContent below is a separate TextView under tv_content. The two
   * are distinct views and must not be swapped when the layout changes.
   */
  @NonNull
  public final ShapeEditText etContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final ShapeImageView ivTitle;

  @NonNull
  public final ShapeTextView tvAfterTomorrow;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMustTag1;

  @NonNull
  public final TextView tvMustTag2;

  @NonNull
  public final TextView tvMustTag3;

  @NonNull
  public final TextView tvNormalOrder;

  /**
   * Typed EditText despite the tv prefix. The lookup in bind assigns to this type, so if the view
   * with id tv_num is not an EditText, bind fails with ClassCastException rather than returning.
   */
  @NonNull
  public final EditText tvNum;

  @NonNull
  public final TextView tvNumTag;

  @NonNull
  public final ShapeTextView tvOtherDay;

  @NonNull
  public final ShapeTextView tvSendOrder;

  @NonNull
  public final ShapeTextView tvSimpleOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShapeTextView tvToday;

  @NonNull
  public final ShapeTextView tvTomorrow;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * was found. Each parameter is stored in the field of the same name, and the argument order must
   * match the call at the end of bind.
   */
  private PopupLiveEmployerSendOrderBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etContent, @NonNull ImageView ivAdd, @NonNull ImageView ivClose,
      @NonNull ImageView ivSub, @NonNull ShapeImageView ivTitle,
      @NonNull ShapeTextView tvAfterTomorrow, @NonNull TextView tvContent, @NonNull TextView tvDay,
      @NonNull TextView tvMustTag1, @NonNull TextView tvMustTag2, @NonNull TextView tvMustTag3,
      @NonNull TextView tvNormalOrder, @NonNull EditText tvNum, @NonNull TextView tvNumTag,
      @NonNull ShapeTextView tvOtherDay, @NonNull ShapeTextView tvSendOrder,
      @NonNull ShapeTextView tvSimpleOrder, @NonNull TextView tvTitle, @NonNull ShapeTextView tvToday,
      @NonNull ShapeTextView tvTomorrow) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivSub = ivSub;
    this.ivTitle = ivTitle;
    this.tvAfterTomorrow = tvAfterTomorrow;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMustTag1 = tvMustTag1;
    this.tvMustTag2 = tvMustTag2;
    this.tvMustTag3 = tvMustTag3;
    this.tvNormalOrder = tvNormalOrder;
    this.tvNum = tvNum;
    this.tvNumTag = tvNumTag;
    this.tvOtherDay = tvOtherDay;
    this.tvSendOrder = tvSendOrder;
    this.tvSimpleOrder = tvSimpleOrder;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvTomorrow = tvTomorrow;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLiveEmployerSendOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the popup detached with no parent layout params; the caller is expected to place
    // getRoot into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLiveEmployerSendOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the popup's own root view; passing true
    // would return the parent instead, and the cast in bind would then target the wrong view.
    View root = inflater.inflate(R.layout.popup_live_employer_send_order, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, and before bind runs, so the views are searched in
      // the attached tree. A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLiveEmployerSendOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Each step stores the id before the lookup, so when a break leaves the block, id still holds
    // the view that was missing. The block never falls through: it either returns a binding or
    // breaks to the error path below.
    missingId: {
      id = R.id.et_content;
      ShapeEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ShapeImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_after_tomorrow;
      ShapeTextView tvAfterTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterTomorrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_must_tag1;
      TextView tvMustTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMustTag1 == null) {
        break missingId;
      }

      id = R.id.tv_must_tag2;
      TextView tvMustTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMustTag2 == null) {
        break missingId;
      }

      id = R.id.tv_must_tag3;
      TextView tvMustTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMustTag3 == null) {
        break missingId;
      }

      id = R.id.tv_normal_order;
      TextView tvNormalOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalOrder == null) {
        break missingId;
      }

      // Worked case: if tv_num were missing from the layout, the twelve earlier lookups from
      // et_content to tv_normal_order would succeed. This step would break with id equal to
      // tv_num, the error would name tv_num, and the seven views after it would never be checked.
      id = R.id.tv_num;
      EditText tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_num_tag;
      TextView tvNumTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTag == null) {
        break missingId;
      }

      id = R.id.tv_other_day;
      ShapeTextView tvOtherDay = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDay == null) {
        break missingId;
      }

      id = R.id.tv_send_order;
      ShapeTextView tvSendOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSendOrder == null) {
        break missingId;
      }

      id = R.id.tv_simple_order;
      ShapeTextView tvSimpleOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvSimpleOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      ShapeTextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      ShapeTextView tvTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrow == null) {
        break missingId;
      }

      // Runs only when all twenty lookups returned non-null. The root cast assumes the layout's
      // top element is a ShapeConstraintLayout, and a different root type throws
      // ClassCastException here.
      return new PopupLiveEmployerSendOrderBinding((ShapeConstraintLayout) rootView, etContent,
          ivAdd, ivClose, ivSub, ivTitle, tvAfterTomorrow, tvContent, tvDay, tvMustTag1, tvMustTag2,
          tvMustTag3, tvNormalOrder, tvNum, tvNumTag, tvOtherDay, tvSendOrder, tvSimpleOrder,
          tvTitle, tvToday, tvTomorrow);
    }
    // Converts the last stored id to its package:id/name string, so the message points at the
    // exact layout entry, for example one ending in ":id/tv_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
