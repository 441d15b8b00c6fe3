/*
 * Wraps the live_side_btn_view layout: an icon, a close control, a point marker, text, an order
 * card and background views, held as final fields. Both inflate overloads feed bind, which looks
 * up seven child views in a fixed order and throws a NullPointerException naming the first one
 * missing. layBg is not looked up: it is the root itself, cast to ConstraintLayout, so it and
 * getRoot share one object. vBg is a separate ShapeImageView child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.imageview.ShapeImageView;
import com.zaldero.app.base.widget.order.OrderCardView;
import com.zaldero.app.live.R;

public final class LiveSideBtnViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShapeImageView ivPoint;

  @NonNull
  public final ConstraintLayout layBg;

  /**
   * An OrderCardView, so the layout must declare that class at lay_order or the lookup's cast
   * fails.
   */
  @NonNull
  public final OrderCardView layOrder;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ShapeImageView vBg;

  private LiveSideBtnViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivIcon, @NonNull ShapeImageView ivPoint,
      @NonNull ConstraintLayout layBg, @NonNull OrderCardView layOrder, @NonNull TextView tvClose,
      @NonNull TextView tvText, @NonNull ShapeImageView vBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivPoint = ivPoint;
    this.layBg = layBg;
    this.layOrder = layOrder;
    this.tvClose = tvClose;
    this.tvText = tvText;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSideBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSideBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets it directly. It is added to parent only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.live_side_btn_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSideBtnViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported below.
    int id;
    missingId: {
      // Lookups run in this order: iv_close, iv_icon, iv_point, lay_order, tv_close, tv_text,
      // v_bg. The first null one decides which id is reported.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ShapeImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the root's own view is taken by
      // casting rootView. That cast throws ClassCastException for a non-ConstraintLayout root.
      ConstraintLayout layBg = (ConstraintLayout) rootView;

      id = R.id.lay_order;
      OrderCardView layOrder = ViewBindings.findChildViewById(rootView, id);
      if (layOrder == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.v_bg;
      ShapeImageView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. rootView and layBg end up as the same
      // instance.
      return new LiveSideBtnViewBinding((ConstraintLayout) rootView, ivClose, ivIcon, ivPoint,
          layBg, layOrder, tvClose, tvText, vBg);
    }
    // The message uses the full resource name, for example the form "package:id/v_bg" when only
    // v_bg is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
