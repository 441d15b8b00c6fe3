/*
 * Binds the fragment_live_short_order_list layout, whose root is a SwipeRefreshLayout. The root is
 * exposed as layRefresh, and the one list found by id as rvShortOrder.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldero.app.base.widget.RecyclerView;
import com.zaldero.app.base.widget.SwipeRefreshLayout;
import com.zaldero.app.live.R;

public final class FragmentLiveShortOrderListBinding implements ViewBinding {
  /**
   * Same object as layRefresh; both come from casting the same root view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layRefresh;

  /**
   * RecyclerView and SwipeRefreshLayout are both imported from com.zaldero.app.base.widget, not
   * androidx. The layout must use those classes or subclasses of them, or a ClassCastException
   * follows.
   */
  @NonNull
  public final RecyclerView rvShortOrder;

  private FragmentLiveShortOrderListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout layRefresh, @NonNull RecyclerView rvShortOrder) {
    this.rootView = rootView;
    this.layRefresh = layRefresh;
    this.rvShortOrder = rvShortOrder;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveShortOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveShortOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_short_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveShortOrderListBinding bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a wrong root type fails here even if rv_short_order
    // exists.
    SwipeRefreshLayout layRefresh = (SwipeRefreshLayout) rootView;

    int id = R.id.rv_short_order;
    // With one required view there is no labeled block; a missing rv_short_order throws at once
    // with its resource name.
    RecyclerView rvShortOrder = ViewBindings.findChildViewById(rootView, id);
    if (rvShortOrder == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentLiveShortOrderListBinding((SwipeRefreshLayout) rootView, layRefresh,
        rvShortOrder);
  }
}
