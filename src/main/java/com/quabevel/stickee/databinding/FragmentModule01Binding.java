/*
 * Connects the fragment_module01 layout to typed fields, with a LinearLayout root instead of the
 * ConstraintLayout used by the other layouts. inflate creates the tree and passes it to bind. bind
 * resolves nine required children in a fixed order, including two MFTabLayout views and a
 * ViewPager2, and throws on the first id it cannot find. A constructed instance exposes every
 * child as a non-null final field.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dortarix.basejetpack.widget.MFTabLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;
import com.quabevel.stickee.widget.SuperImageView;

public final class FragmentModule01Binding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the fragment_module01 root must be a LinearLayout or
   * subclass. A ConstraintLayout root here would throw ClassCastException after the lookups.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final FrameLayout flMode;

  @NonNull
  public final FrameLayout flTabSecondContainer;

  @NonNull
  public final SuperImageView ivSwap;

  @NonNull
  public final SuperImageView ivUniversity;

  /**
   * Both mTabLayout and tabSecond are MFTabLayout views but are found by different ids, so each
   * can be configured separately. Nothing in this class connects either of them to mViewPager.
   */
  @NonNull
  public final MFTabLayout mTabLayout;

  /**
   * Typed as ViewPager2 from the AndroidX library, so the mViewPager id must use that class or a
   * subclass for the typed lookup in bind to succeed.
   */
  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final MFTabLayout tabSecond;

  @NonNull
  public final GradientTextView tvMode;

  private FragmentModule01Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnSearch, @NonNull FrameLayout flMode,
      @NonNull FrameLayout flTabSecondContainer, @NonNull SuperImageView ivSwap,
      @NonNull SuperImageView ivUniversity, @NonNull MFTabLayout mTabLayout,
      @NonNull ViewPager2 mViewPager, @NonNull MFTabLayout tabSecond,
      @NonNull GradientTextView tvMode) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.flMode = flMode;
    this.flTabSecondContainer = flTabSecondContainer;
    this.ivSwap = ivSwap;
    this.ivUniversity = ivUniversity;
    this.mTabLayout = mTabLayout;
    this.mViewPager = mViewPager;
    this.tabSecond = tabSecond;
    this.tvMode = tvMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModule01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModule01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the LinearLayout root itself. A given parent only
    // supplies layout params at this step.
    View root = inflater.inflate(R.layout.fragment_module01, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModule01Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that it names the view that failed when a break occurs.
      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.fl_mode;
      FrameLayout flMode = ViewBindings.findChildViewById(rootView, id);
      if (flMode == null) {
        break missingId;
      }

      id = R.id.fl_tab_second_container;
      FrameLayout flTabSecondContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTabSecondContainer == null) {
        break missingId;
      }

      id = R.id.iv_swap;
      SuperImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      id = R.id.iv_university;
      SuperImageView ivUniversity = ViewBindings.findChildViewById(rootView, id);
      if (ivUniversity == null) {
        break missingId;
      }

      id = R.id.mTabLayout;
      MFTabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tab_second;
      MFTabLayout tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      GradientTextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The root cast is checked here, after
      // the lookups.
      return new FragmentModule01Binding((LinearLayout) rootView, btnSearch, flMode,
          flTabSecondContainer, ivSwap, ivUniversity, mTabLayout, mViewPager, tabSecond, tvMode);
    }
    // Only a break leads here. getResourceName converts the failing numeric id into a readable
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
