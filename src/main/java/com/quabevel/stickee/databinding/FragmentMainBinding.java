/*
 * Connects the fragment_main layout to typed fields. inflate builds the view tree and passes it to
 * bind, which resolves eight required children under a ConstraintLayout root in a fixed order. It
 * throws on the first id it cannot find, and otherwise returns an instance whose fields are all
 * non-null.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.MFTabLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout. A root of another class throws
   * ClassCastException only after all eight lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Two Guideline fields that only position other views and draw nothing, yet bind still requires
   * both ids to be present.
   */
  @NonNull
  public final Guideline glDotMine;

  @NonNull
  public final Guideline glDotMsg;

  @NonNull
  public final AppCompatImageView ivTabBg;

  /**
   * Typed as MFTabLayout, so the mTabLayout id in the layout must use that class or a subclass, or
   * the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final MFTabLayout mTabLayout;

  @NonNull
  public final SuperTextView tvDotMine;

  @NonNull
  public final SuperTextView tvDotMine2;

  @NonNull
  public final SuperTextView tvDotMsg;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull Guideline glDotMine, @NonNull Guideline glDotMsg,
      @NonNull AppCompatImageView ivTabBg, @NonNull MFTabLayout mTabLayout,
      @NonNull SuperTextView tvDotMine, @NonNull SuperTextView tvDotMine2,
      @NonNull SuperTextView tvDotMsg) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.glDotMine = glDotMine;
    this.glDotMsg = glDotMsg;
    this.ivTabBg = ivTabBg;
    this.mTabLayout = mTabLayout;
    this.tvDotMine = tvDotMine;
    this.tvDotMine2 = tvDotMine2;
    this.tvDotMsg = tvDotMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attachment follows separately so that
    // the root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before its lookup so that a break leaves it pointing at the missing view.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.gl_dot_mine;
      Guideline glDotMine = ViewBindings.findChildViewById(rootView, id);
      if (glDotMine == null) {
        break missingId;
      }

      id = R.id.gl_dot_msg;
      Guideline glDotMsg = ViewBindings.findChildViewById(rootView, id);
      if (glDotMsg == null) {
        break missingId;
      }

      id = R.id.iv_tab_bg;
      AppCompatImageView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      MFTabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.tv_dot_mine;
      SuperTextView tvDotMine = ViewBindings.findChildViewById(rootView, id);
      if (tvDotMine == null) {
        break missingId;
      }

      id = R.id.tv_dot_mine2;
      SuperTextView tvDotMine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDotMine2 == null) {
        break missingId;
      }

      id = R.id.tv_dot_msg;
      SuperTextView tvDotMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDotMsg == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned non-null views.
      return new FragmentMainBinding((ConstraintLayout) rootView, flContainer, glDotMine, glDotMsg,
          ivTabBg, mTabLayout, tvDotMine, tvDotMine2, tvDotMsg);
    }
    // Only a break leads here. getResourceName converts the numeric id to its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
