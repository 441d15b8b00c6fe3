/*
 * Binds the fragment_live_find_order_hall layout to six typed fields. inflate builds the tree and
 * passes its root to bind, which looks up each view by id in a fixed order. A binding is returned
 * only when all six are found, and the root is kept as a ConstraintLayout for getRoot.
 */
package com.zaldero.app.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.weldatro.framework.widget.textview.ShapeTextView;
import com.zaldero.app.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentLiveFindOrderHallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The MagicIndicator and the ViewPager below are held side by side, but this class does not
   * connect them. Any link between indicator and pages is made by whoever uses the binding.
   */
  @NonNull
  public final MagicIndicator layMagic;

  /**
   * tvScreen and tvSearch are both ShapeTextView, and ivScreen and ivSearch are both ImageView, so
   * swapping either pair in the constructor call would still compile.
   */
  @NonNull
  public final ShapeTextView tvScreen;

  @NonNull
  public final ShapeTextView tvSearch;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLiveFindOrderHallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivScreen, @NonNull ImageView ivSearch, @NonNull MagicIndicator layMagic,
      @NonNull ShapeTextView tvScreen, @NonNull ShapeTextView tvSearch,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivScreen = ivScreen;
    this.ivSearch = ivSearch;
    this.layMagic = layMagic;
    this.tvScreen = tvScreen;
    this.tvSearch = tvSearch;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveFindOrderHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveFindOrderHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while
    // returning the layout root itself for bind.
    View root = inflater.inflate(R.layout.fragment_live_find_order_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveFindOrderHallBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that view. Example: if only view_pager is
    // missing, the five earlier lookups succeed and the message names view_pager.
    missingId: {
      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lay_magic;
      MagicIndicator layMagic = ViewBindings.findChildViewById(rootView, id);
      if (layMagic == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      ShapeTextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tv_search;
      ShapeTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentLiveFindOrderHallBinding((ConstraintLayout) rootView, ivScreen, ivSearch,
          layMagic, tvScreen, tvSearch, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
