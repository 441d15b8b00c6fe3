/*
 * Binds the more-operate list item, whose ShapeConstraintLayout root doubles as the content layout
 * and holds an icon and two TextViews. inflate passes the root to bind, which looks up ic_icon,
 * tv_operate and tv_time by id. Any of them missing raises a NullPointerException naming it, and
 * the root itself is cast and stored twice, as the root and as layContent.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldatro.framework.widget.layout.ShapeConstraintLayout;
import com.zaldero.app.live.R;

public final class ListitemMoreOperateBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView icIcon;

  /**
   * The same object as the root, so styling or clicks set on layContent apply to the whole item.
   */
  @NonNull
  public final ShapeConstraintLayout layContent;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvTime;

  private ListitemMoreOperateBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView icIcon, @NonNull ShapeConstraintLayout layContent,
      @NonNull TextView tvOperate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.layContent = layContent;
    this.tvOperate = tvOperate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemMoreOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemMoreOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned root is the item itself; it is added to parent
    // only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_more_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemMoreOperateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      // The content layout is the root itself, so it is cast rather than searched for among the
      // children; this cast runs only after ic_icon is found, so a root of the wrong type throws
      // ClassCastException only in that case.
      ShapeConstraintLayout layContent = (ShapeConstraintLayout) rootView;

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as layContent, so getRoot() and
      // layContent refer to one view.
      return new ListitemMoreOperateBinding((ShapeConstraintLayout) rootView, icIcon, layContent,
          tvOperate, tvTime);
    }
    // id still holds the lookup that failed, ic_icon, tv_operate or tv_time, and is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
