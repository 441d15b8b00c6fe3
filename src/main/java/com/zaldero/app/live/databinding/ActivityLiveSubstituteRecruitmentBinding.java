/*
 * Binds the activity_live_substitute_recruitment layout: inflate builds the view tree and passes
 * its root to bind, which looks up three required children by ID and stores them with the root
 * cast to ConstraintLayout. If any one is absent, bind throws with that view's resource name
 * instead of returning.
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

import com.zaldero.app.base.widget.NoScrollViewPager;
import com.zaldero.app.live.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityLiveSubstituteRecruitmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as MagicIndicator from the imported indicator library; if the view with ID
   * lay_motion_center is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator layMotionCenter;

  @NonNull
  public final NoScrollViewPager vpContent;

  private ActivityLiveSubstituteRecruitmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull MagicIndicator layMotionCenter,
      @NonNull NoScrollViewPager vpContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layMotionCenter = layMotionCenter;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSubstituteRecruitmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSubstituteRecruitmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root manually when asked, so bind receives the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_live_substitute_recruitment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSubstituteRecruitmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lay_motion_center;
      MagicIndicator layMotionCenter = ViewBindings.findChildViewById(rootView, id);
      if (layMotionCenter == null) {
        break missingId;
      }

      id = R.id.vp_content;
      NoScrollViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityLiveSubstituteRecruitmentBinding((ConstraintLayout) rootView, ivBack,
          layMotionCenter, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
