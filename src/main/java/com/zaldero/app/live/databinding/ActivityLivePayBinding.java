/*
 * Binds the activity_live_pay layout to typed references. inflate turns the layout resource into a
 * view tree and hands its root to bind. bind looks up twenty-eight required child views by ID in a
 * fixed order, then passes them and the root, cast to ConstraintLayout, into the private
 * constructor. The resulting object holds only final references, so it stays tied to the one view
 * tree it was built from. Callers either call inflate, or call bind on a tree they already built
 * from this layout; a tree lacking any of the IDs makes bind throw instead of returning a partly
 * filled binding.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.base.widget.ActionBar;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.live.R;

/**
 * As a ViewBinding, it exposes its root through getRoot, which lets code that only knows the
 * interface reach the view tree.
 */
public final class ActivityLivePayBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and non-null once construction succeeds, because bind refuses
   * to build the object while any of them is missing.
   */
  @NonNull
  public final ActionBar actionbar;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivAlipayCheck;

  @NonNull
  public final ImageView ivBalancePay;

  @NonNull
  public final ImageView ivBalancePayCheck;

  @NonNull
  public final ImageView ivMarginCheck;

  @NonNull
  public final ImageView ivWechatPay;

  @NonNull
  public final ImageView ivWechatPayCheck;

  /**
   * Layer is a ConstraintLayout helper: rotation, scale and translation set on it apply to the
   * views it references rather than to itself.
   */
  @NonNull
  public final Layer layAlipay;

  @NonNull
  public final Layer layBalance;

  @NonNull
  public final Layer layWechat;

  @NonNull
  public final Layer layerPay;

  /**
   * This RecyclerView type is imported from the app's base widget package, so the view with ID
   * rv_margin must be of that class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView rvMargin;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalancePay;

  @NonNull
  public final TextView tvMarginTitle;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgMargin;

  @NonNull
  public final TextView tvMsgPayType;

  @NonNull
  public final ShapeTextView tvPay;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final ShapeTextView tvPrice;

  @NonNull
  public final TextView tvWechatPay;

  @NonNull
  public final View vBottom;

  @NonNull
  public final ShapeImageView vMargin;

  @NonNull
  public final ShapeImageView vNoMargin;

  @NonNull
  public final View viewLine;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null; the
   * constructor just stores them.
   */
  private ActivityLivePayBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBar actionbar,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivAlipayCheck,
      @NonNull ImageView ivBalancePay, @NonNull ImageView ivBalancePayCheck,
      @NonNull ImageView ivMarginCheck, @NonNull ImageView ivWechatPay,
      @NonNull ImageView ivWechatPayCheck, @NonNull Layer layAlipay, @NonNull Layer layBalance,
      @NonNull Layer layWechat, @NonNull Layer layerPay, @NonNull RecyclerView rvMargin,
      @NonNull TextView tvAlipay, @NonNull TextView tvBalance, @NonNull TextView tvBalancePay,
      @NonNull TextView tvMarginTitle, @NonNull TextView tvMsg, @NonNull TextView tvMsgMargin,
      @NonNull TextView tvMsgPayType, @NonNull ShapeTextView tvPay, @NonNull TextView tvPayPrice,
      @NonNull ShapeTextView tvPrice, @NonNull TextView tvWechatPay, @NonNull View vBottom,
      @NonNull ShapeImageView vMargin, @NonNull ShapeImageView vNoMargin,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.ivAlipay = ivAlipay;
    this.ivAlipayCheck = ivAlipayCheck;
    this.ivBalancePay = ivBalancePay;
    this.ivBalancePayCheck = ivBalancePayCheck;
    this.ivMarginCheck = ivMarginCheck;
    this.ivWechatPay = ivWechatPay;
    this.ivWechatPayCheck = ivWechatPayCheck;
    this.layAlipay = layAlipay;
    this.layBalance = layBalance;
    this.layWechat = layWechat;
    this.layerPay = layerPay;
    this.rvMargin = rvMargin;
    this.tvAlipay = tvAlipay;
    this.tvBalance = tvBalance;
    this.tvBalancePay = tvBalancePay;
    this.tvMarginTitle = tvMarginTitle;
    this.tvMsg = tvMsg;
    this.tvMsgMargin = tvMsgMargin;
    this.tvMsgPayType = tvMsgPayType;
    this.tvPay = tvPay;
    this.tvPayPrice = tvPayPrice;
    this.tvPrice = tvPrice;
    this.tvWechatPay = tvWechatPay;
    this.vBottom = vBottom;
    this.vMargin = vMargin;
    this.vNoMargin = vNoMargin;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same root that bind received, already narrowed to ConstraintLayout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLivePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and then added by hand, so the returned view is
   * the layout's own root rather than the parent; a non-null parent still supplies layout params
   * during inflation.
   */
  @NonNull
  public static ActivityLivePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_pay, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView, so
    // callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a view is missing the root has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, including one inflated elsewhere; the root must
   * be a ConstraintLayout or the constructor call throws ClassCastException, and that cast happens
   * only after all lookups pass.
   */
  @NonNull
  public static ActivityLivePayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; the
    // successful path returns from inside it and never reaches the throw.
    missingId: {
      // id is assigned before each lookup so that, when a break happens, it still holds the ID
      // that just failed, which the error message then names.
      id = R.id.actionbar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID but of another class throws ClassCastException rather than taking the
      // missing-view path.
      ActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_alipay_check;
      ImageView ivAlipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipayCheck == null) {
        break missingId;
      }

      id = R.id.iv_balance_pay;
      ImageView ivBalancePay = ViewBindings.findChildViewById(rootView, id);
      if (ivBalancePay == null) {
        break missingId;
      }

      id = R.id.iv_balance_pay_check;
      ImageView ivBalancePayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivBalancePayCheck == null) {
        break missingId;
      }

      id = R.id.iv_margin_check;
      ImageView ivMarginCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMarginCheck == null) {
        break missingId;
      }

      id = R.id.iv_wechat_pay;
      ImageView ivWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatPay == null) {
        break missingId;
      }

      id = R.id.iv_wechat_pay_check;
      ImageView ivWechatPayCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivWechatPayCheck == null) {
        break missingId;
      }

      id = R.id.lay_alipay;
      Layer layAlipay = ViewBindings.findChildViewById(rootView, id);
      if (layAlipay == null) {
        break missingId;
      }

      id = R.id.lay_balance;
      Layer layBalance = ViewBindings.findChildViewById(rootView, id);
      if (layBalance == null) {
        break missingId;
      }

      id = R.id.lay_wechat;
      Layer layWechat = ViewBindings.findChildViewById(rootView, id);
      if (layWechat == null) {
        break missingId;
      }

      id = R.id.layer_pay;
      Layer layerPay = ViewBindings.findChildViewById(rootView, id);
      if (layerPay == null) {
        break missingId;
      }

      id = R.id.rv_margin;
      RecyclerView rvMargin = ViewBindings.findChildViewById(rootView, id);
      if (rvMargin == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_pay;
      TextView tvBalancePay = ViewBindings.findChildViewById(rootView, id);
      if (tvBalancePay == null) {
        break missingId;
      }

      id = R.id.tv_margin_title;
      TextView tvMarginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_msg_margin;
      TextView tvMsgMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgMargin == null) {
        break missingId;
      }

      id = R.id.tv_msg_pay_type;
      TextView tvMsgPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPayType == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      ShapeTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      ShapeTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pay;
      TextView tvWechatPay = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPay == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_margin;
      ShapeImageView vMargin = ViewBindings.findChildViewById(rootView, id);
      if (vMargin == null) {
        break missingId;
      }

      id = R.id.v_no_margin;
      ShapeImageView vNoMargin = ViewBindings.findChildViewById(rootView, id);
      if (vNoMargin == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reaching this line means all twenty-eight lookups returned non-null; arguments follow the
      // constructor's parameter order one for one.
      return new ActivityLivePayBinding((ConstraintLayout) rootView, actionbar, ivAlipay,
          ivAlipayCheck, ivBalancePay, ivBalancePayCheck, ivMarginCheck, ivWechatPay,
          ivWechatPayCheck, layAlipay, layBalance, layWechat, layerPay, rvMargin, tvAlipay, tvBalance,
          tvBalancePay, tvMarginTitle, tvMsg, tvMsgMargin, tvMsgPayType, tvPay, tvPayPrice, tvPrice,
          tvWechatPay, vBottom, vMargin, vNoMargin, viewLine);
    }
    // Turns the numeric ID into its resource name in package:type/entry form; for example, an
    // absent tv_pay is reported as '<package>:id/tv_pay', which is easier to match against the
    // layout than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the view's name surfaces a layout mismatch at bind time instead of as a
    // null field used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
