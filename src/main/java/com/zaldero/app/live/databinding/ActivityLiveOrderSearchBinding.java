/*
 * Inflates activity_live_order_search and binds five children under a ConstraintLayout root: a
 * ShapeEditText, an ImageView, a SwipeRefreshLayout, a RecyclerView and a TextView. bind checks
 * et_search, iv_delete, lay_refresh, rv_order and tv_cancel in that order. The first miss ends the
 * labeled block and becomes the NullPointerException message, so a returned binding has no null
 * field.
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

import com.weldatro.framework.widget.edittext.ShapeEditText;
import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.SwipeRefreshLayout;
import com.zaldero.app.live.R;

public final class ActivityLiveOrderSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etSearch;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Both this field and rvOrder use the module's own base widget classes, not the androidx ones.
   * The lookup's implicit cast throws ClassCastException if the layout holds another class under
   * these ids.
   */
  @NonNull
  public final SwipeRefreshLayout layRefresh;

  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final TextView tvCancel;

  /**
   * The constructor is private; bind is its only caller and passes only views it has already
   * null-checked.
   */
  private ActivityLiveOrderSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeEditText etSearch, @NonNull ImageView ivDelete,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull RecyclerView rvOrder,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDelete = ivDelete;
    this.layRefresh = layRefresh;
    this.rvOrder = rvOrder;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveOrderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveOrderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but unattached, then added only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_order_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveOrderSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup, so after a break id identifies the view that was
    // missing.
    missingId: {
      id = R.id.et_search;
      ShapeEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.lay_refresh;
      SwipeRefreshLayout layRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh == null) {
        break missingId;
      }

      id = R.id.rv_order;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new ActivityLiveOrderSearchBinding((ConstraintLayout) rootView, etSearch, ivDelete,
          layRefresh, rvOrder, tvCancel);
    }
    // The failing id is turned into its resource name for the message. getResourceName throws
    // Resources.NotFoundException instead if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
