/*
 * Binds the dialog_live_send_red_package layout, whose root is a ShapeConstraintLayout rather than
 * a plain ConstraintLayout. inflate creates the tree and passes its root to bind, which looks up
 * twelve required children by ID. bind stops with a NullPointerException naming the first one
 * absent, and otherwise builds the binding from them and the cast root. Callers reach the input
 * fields and labels through the public final fields and the root through getRoot.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

public final class DialogLiveSendRedPackageBinding implements ViewBinding {
  /**
   * Stored as ShapeConstraintLayout because bind casts the root to that type; getRoot returns it
   * with the same narrowed type.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  /**
   * etMoney and etNum are plain EditText views; bind only locates them, so reading or validating
   * their text is left to the code that uses this binding.
   */
  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etNum;

  /**
   * ShapeEditText comes from the framework widget package; the view at et_red_package_msg must be
   * that class or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final ShapeEditText etRedPackageMsg;

  /**
   * The two nested ShapeConstraintLayout containers are also looked up by ID, so they are required
   * children just like the text views.
   */
  @NonNull
  public final ShapeConstraintLayout layRedPackageMoney;

  @NonNull
  public final ShapeConstraintLayout layRedPackageNum;

  @NonNull
  public final TextView tvMoneyMsg;

  @NonNull
  public final TextView tvMoneyTag;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvNumMsg;

  @NonNull
  public final TextView tvNumTag;

  @NonNull
  public final ShapeTextView tvSendRedPackage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, and it passes references already checked for null.
   */
  private DialogLiveSendRedPackageBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull EditText etMoney, @NonNull EditText etNum,
      @NonNull ShapeEditText etRedPackageMsg,
      @NonNull ShapeConstraintLayout layRedPackageMoney,
      @NonNull ShapeConstraintLayout layRedPackageNum, @NonNull TextView tvMoneyMsg,
      @NonNull TextView tvMoneyTag, @NonNull TextView tvMsgNum, @NonNull TextView tvNumMsg,
      @NonNull TextView tvNumTag, @NonNull ShapeTextView tvSendRedPackage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etMoney = etMoney;
    this.etNum = etNum;
    this.etRedPackageMsg = etRedPackageMsg;
    this.layRedPackageMoney = layRedPackageMoney;
    this.layRedPackageNum = layRedPackageNum;
    this.tvMoneyMsg = tvMoneyMsg;
    this.tvMoneyTag = tvMoneyTag;
    this.tvMsgNum = tvMsgNum;
    this.tvNumMsg = tvNumMsg;
    this.tvNumTag = tvNumTag;
    this.tvSendRedPackage = tvSendRedPackage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveSendRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and, when attachToParent is true, added to parent afterward; a
   * null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static DialogLiveSendRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_live_send_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveSendRedPackageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // id is set before each lookup so that a break leaves it holding the ID that just failed.
    missingId: {
      id = R.id.et_money;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.et_num;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.et_red_package_msg;
      ShapeEditText etRedPackageMsg = ViewBindings.findChildViewById(rootView, id);
      if (etRedPackageMsg == null) {
        break missingId;
      }

      id = R.id.lay_red_package_money;
      ShapeConstraintLayout layRedPackageMoney = ViewBindings.findChildViewById(rootView, id);
      if (layRedPackageMoney == null) {
        break missingId;
      }

      id = R.id.lay_red_package_num;
      ShapeConstraintLayout layRedPackageNum = ViewBindings.findChildViewById(rootView, id);
      if (layRedPackageNum == null) {
        break missingId;
      }

      id = R.id.tv_money_msg;
      TextView tvMoneyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyMsg == null) {
        break missingId;
      }

      id = R.id.tv_money_tag;
      TextView tvMoneyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyTag == null) {
        break missingId;
      }

      id = R.id.tv_msg_num;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_num_msg;
      TextView tvNumMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNumMsg == null) {
        break missingId;
      }

      id = R.id.tv_num_tag;
      TextView tvNumTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNumTag == null) {
        break missingId;
      }

      id = R.id.tv_send_red_package;
      ShapeTextView tvSendRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendRedPackage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree passed to bind has no
      // ShapeConstraintLayout at its root, even when all twelve children were found.
      return new DialogLiveSendRedPackageBinding((ShapeConstraintLayout) rootView, etMoney, etNum,
          etRedPackageMsg, layRedPackageMoney, layRedPackageNum, tvMoneyMsg, tvMoneyTag, tvMsgNum,
          tvNumMsg, tvNumTag, tvSendRedPackage, tvTitle);
    }
    // Resolves the failed ID to a name such as '<package>:id/tv_title' for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
