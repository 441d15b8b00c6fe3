/*
 * Maps the popup_red_package_info layout onto fifteen typed child views plus its ConstraintLayout
 * root. Both inflate overloads inflate the layout and hand the root to bind. bind fills the fields
 * in a fixed order and either calls the private constructor or throws. The layout pairs one head
 * view, sender text and container for a fail state (ivFailHead, tvFailSender, layRobFail) with
 * another set for a success state (ivHead, tvSuccessSender, layRobSuccess). It also holds the
 * money, message and list views that the success binding has alone. The binding only holds
 * references, so showing, hiding or filling these views is left to its callers.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.live.R;

/**
 * Several ids used here, such as tv_sender, tv_fail, rv_rob and tv_money, are also looked up by
 * the other two bindings. They do not clash, because each lookup is scoped to the rootView passed
 * to that binding's bind.
 */
public final class PopupRedPackageInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeImageView ivFailHead;

  @NonNull
  public final ShapeImageView ivHead;

  @NonNull
  public final ImageView ivRobMoney;

  @NonNull
  public final ConstraintLayout layRob;

  @NonNull
  public final ConstraintLayout layRobFail;

  @NonNull
  public final ShapeConstraintLayout layRobSuccess;

  @NonNull
  public final RecyclerView rvRob;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvFailSender;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvSavedMoney;

  @NonNull
  public final TextView tvSeeRob;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvSuccessSender;

  /**
   * Reached only from bind once every lookup has succeeded. Its parameter order must match the
   * argument order in the call at the end of bind, since several neighbouring parameters share the
   * type TextView and a swap would still compile.
   */
  private PopupRedPackageInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeImageView ivFailHead, @NonNull ShapeImageView ivHead,
      @NonNull ImageView ivRobMoney, @NonNull ConstraintLayout layRob,
      @NonNull ConstraintLayout layRobFail, @NonNull ShapeConstraintLayout layRobSuccess,
      @NonNull RecyclerView rvRob, @NonNull TextView tvFail, @NonNull TextView tvFailSender,
      @NonNull TextView tvMoney, @NonNull TextView tvMsg, @NonNull TextView tvSavedMoney,
      @NonNull TextView tvSeeRob, @NonNull TextView tvSender, @NonNull TextView tvSuccessSender) {
    this.rootView = rootView;
    this.ivFailHead = ivFailHead;
    this.ivHead = ivHead;
    this.ivRobMoney = ivRobMoney;
    this.layRob = layRob;
    this.layRobFail = layRobFail;
    this.layRobSuccess = layRobSuccess;
    this.rvRob = rvRob;
    this.tvFail = tvFail;
    this.tvFailSender = tvFailSender;
    this.tvMoney = tvMoney;
    this.tvMsg = tvMsg;
    this.tvSavedMoney = tvSavedMoney;
    this.tvSeeRob = tvSeeRob;
    this.tvSender = tvSender;
    this.tvSuccessSender = tvSuccessSender;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRedPackageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRedPackageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the popup's root and not parent.
    // It is then added by hand only when asked. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.popup_red_package_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRedPackageInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    // The fifteen lookups run in declaration order and halt at the first null. So when several
    // views are absent, only the earliest one in this order is reported.
    missingId: {
      id = R.id.iv_fail_head;
      // findChildViewById is generic, so the view type is checked only by the cast at this
      // assignment. If the layout declared iv_fail_head as a plain ImageView, this line would
      // throw ClassCastException rather than report a missing id.
      ShapeImageView ivFailHead = ViewBindings.findChildViewById(rootView, id);
      if (ivFailHead == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ShapeImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_rob_money;
      ImageView ivRobMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivRobMoney == null) {
        break missingId;
      }

      id = R.id.lay_rob;
      ConstraintLayout layRob = ViewBindings.findChildViewById(rootView, id);
      if (layRob == null) {
        break missingId;
      }

      id = R.id.lay_rob_fail;
      ConstraintLayout layRobFail = ViewBindings.findChildViewById(rootView, id);
      if (layRobFail == null) {
        break missingId;
      }

      id = R.id.lay_rob_success;
      // The layout must declare lay_rob_success as the framework ShapeConstraintLayout, not a
      // plain ConstraintLayout like lay_rob and lay_rob_fail, or the assignment cast fails.
      ShapeConstraintLayout layRobSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layRobSuccess == null) {
        break missingId;
      }

      id = R.id.rv_rob;
      RecyclerView rvRob = ViewBindings.findChildViewById(rootView, id);
      if (rvRob == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_fail_sender;
      TextView tvFailSender = ViewBindings.findChildViewById(rootView, id);
      if (tvFailSender == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_saved_money;
      TextView tvSavedMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedMoney == null) {
        break missingId;
      }

      id = R.id.tv_see_rob;
      TextView tvSeeRob = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeRob == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_success_sender;
      TextView tvSuccessSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessSender == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only here, after all children are found. A root
      // of another type passes every lookup and then throws ClassCastException.
      return new PopupRedPackageInfoBinding((ConstraintLayout) rootView, ivFailHead, ivHead,
          ivRobMoney, layRob, layRobFail, layRobSuccess, rvRob, tvFail, tvFailSender, tvMoney,
          tvMsg, tvSavedMoney, tvSeeRob, tvSender, tvSuccessSender);
    }
    // Example: if rv_rob is absent, the lookups for the first six views succeed and the seventh
    // breaks out. The message then names rv_rob, whatever the state of the eight text views after
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
