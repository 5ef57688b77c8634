/*
 * Holds typed references to the views of the fragment_module02 layout, so callers can reach them
 * without repeated lookups. Either inflate overload turns the layout resource into a view tree and
 * hands it to bind. bind can also be called directly on a tree inflated elsewhere. It looks up
 * every required child by ID, stops at the first that is absent, and otherwise passes all of them
 * to the private constructor. The result is immutable: every field is final and set once, and
 * getRoot returns the tree's top FrameLayout.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentModule02Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract with
   * the narrower FrameLayout return type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own AppBarLayout widget class, not the Material AppBarLayout held in
   * mAppBarLayout; the layout contains one of each.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView btnMenu1;

  @NonNull
  public final AppCompatImageView btnMenu2;

  @NonNull
  public final AppCompatImageView btnMenu3;

  @NonNull
  public final AppCompatImageView btnMenu4;

  @NonNull
  public final SuperTextView btnQuestion;

  @NonNull
  public final AppCompatImageView btnSearch;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final LinearLayout fuzhuLine;

  @NonNull
  public final LinearLayout hideBar;

  @NonNull
  public final AppCompatImageView ivSwap;

  @NonNull
  public final ShapeLinearLayout llSelectUniversity;

  @NonNull
  public final LinearLayout llTravelList;

  @NonNull
  public final LinearLayout llTravelPartner;

  @NonNull
  public final LinearLayout llTravelSearch;

  /**
   * Written with its full package name because the simple name AppBarLayout is already imported
   * for appBar's widget class.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout mAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout mCollapsing;

  @NonNull
  public final Toolbar mToolBar;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final TextView menu1;

  @NonNull
  public final TextView menu2;

  @NonNull
  public final TextView menu3;

  @NonNull
  public final TextView menu4;

  /**
   * Typed as plain View, so using anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View tipLayout1;

  @NonNull
  public final AppCompatTextView tvUniversity;

  /**
   * Receives views that bind has already checked are non-null; it only stores them and does no
   * lookup or checking of its own.
   */
  private FragmentModule02Binding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView btnMenu1,
      @NonNull AppCompatImageView btnMenu2, @NonNull AppCompatImageView btnMenu3,
      @NonNull AppCompatImageView btnMenu4, @NonNull SuperTextView btnQuestion,
      @NonNull AppCompatImageView btnSearch, @NonNull ConstraintLayout clMenu,
      @NonNull LinearLayout fuzhuLine, @NonNull LinearLayout hideBar,
      @NonNull AppCompatImageView ivSwap, @NonNull ShapeLinearLayout llSelectUniversity,
      @NonNull LinearLayout llTravelList, @NonNull LinearLayout llTravelPartner,
      @NonNull LinearLayout llTravelSearch,
      @NonNull com.google.android.material.appbar.AppBarLayout mAppBarLayout,
      @NonNull CollapsingToolbarLayout mCollapsing, @NonNull Toolbar mToolBar,
      @NonNull ViewPager2 mViewPager, @NonNull TextView menu1, @NonNull TextView menu2,
      @NonNull TextView menu3, @NonNull TextView menu4, @NonNull View tipLayout1,
      @NonNull AppCompatTextView tvUniversity) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appCompatImageView2 = appCompatImageView2;
    this.btnMenu1 = btnMenu1;
    this.btnMenu2 = btnMenu2;
    this.btnMenu3 = btnMenu3;
    this.btnMenu4 = btnMenu4;
    this.btnQuestion = btnQuestion;
    this.btnSearch = btnSearch;
    this.clMenu = clMenu;
    this.fuzhuLine = fuzhuLine;
    this.hideBar = hideBar;
    this.ivSwap = ivSwap;
    this.llSelectUniversity = llSelectUniversity;
    this.llTravelList = llTravelList;
    this.llTravelPartner = llTravelPartner;
    this.llTravelSearch = llTravelSearch;
    this.mAppBarLayout = mAppBarLayout;
    this.mCollapsing = mCollapsing;
    this.mToolBar = mToolBar;
    this.mViewPager = mViewPager;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.tipLayout1 = tipLayout1;
    this.tvUniversity = tvUniversity;
  }

  /**
   * Returns the same FrameLayout instance on every call, the one bind passed in.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build the root's layout params,
   * so the root's layout attributes take effect only once the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentModule02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModule02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params of the parent's type, but attachToRoot
    // is false so that inflate returns the inflated root rather than the parent; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_module02, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; the view is added before
      // bind runs its lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout at the top of this layout, because the constructor call below
   * casts it.
   */
  @NonNull
  public static FragmentModule02Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block past the constructor call, leaving id set
    // to the ID that was not found.
    missingId: {
      // The order of these lookups decides which ID the error names: if both btn_menu1 and menu_1
      // were absent, the break at btn_menu1 happens first and menu_1 is never checked.
      id = R.id.app_bar;
      // findChildViewById searches beneath rootView and returns null when no view has the ID,
      // which is the case every check below tests for.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.btn_menu1;
      AppCompatImageView btnMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu1 == null) {
        break missingId;
      }

      id = R.id.btn_menu2;
      AppCompatImageView btnMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu2 == null) {
        break missingId;
      }

      id = R.id.btn_menu3;
      AppCompatImageView btnMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu3 == null) {
        break missingId;
      }

      id = R.id.btn_menu4;
      AppCompatImageView btnMenu4 = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu4 == null) {
        break missingId;
      }

      id = R.id.btn_question;
      SuperTextView btnQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnQuestion == null) {
        break missingId;
      }

      id = R.id.btn_search;
      AppCompatImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.fuzhu_line;
      LinearLayout fuzhuLine = ViewBindings.findChildViewById(rootView, id);
      if (fuzhuLine == null) {
        break missingId;
      }

      id = R.id.hide_bar;
      LinearLayout hideBar = ViewBindings.findChildViewById(rootView, id);
      if (hideBar == null) {
        break missingId;
      }

      id = R.id.iv_swap;
      AppCompatImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      id = R.id.ll_select_university;
      ShapeLinearLayout llSelectUniversity = ViewBindings.findChildViewById(rootView, id);
      if (llSelectUniversity == null) {
        break missingId;
      }

      id = R.id.ll_travel_list;
      LinearLayout llTravelList = ViewBindings.findChildViewById(rootView, id);
      if (llTravelList == null) {
        break missingId;
      }

      id = R.id.ll_travel_partner;
      LinearLayout llTravelPartner = ViewBindings.findChildViewById(rootView, id);
      if (llTravelPartner == null) {
        break missingId;
      }

      id = R.id.ll_travel_search;
      LinearLayout llTravelSearch = ViewBindings.findChildViewById(rootView, id);
      if (llTravelSearch == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      // Same lookup pattern, but the result is the Material AppBarLayout class, a different type
      // from the one found for app_bar.
      com.google.android.material.appbar.AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mCollapsing;
      CollapsingToolbarLayout mCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsing == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.menu_1;
      TextView menu1 = ViewBindings.findChildViewById(rootView, id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu_2;
      TextView menu2 = ViewBindings.findChildViewById(rootView, id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu_3;
      TextView menu3 = ViewBindings.findChildViewById(rootView, id);
      if (menu3 == null) {
        break missingId;
      }

      id = R.id.menu_4;
      TextView menu4 = ViewBindings.findChildViewById(rootView, id);
      if (menu4 == null) {
        break missingId;
      }

      id = R.id.tip_layout1;
      // Any view type is accepted for tip_layout1, since the variable is declared as View.
      View tipLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_university;
      AppCompatTextView tvUniversity = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversity == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentModule02Binding((FrameLayout) rootView, appBar, appCompatImageView2,
          btnMenu1, btnMenu2, btnMenu3, btnMenu4, btnQuestion, btnSearch, clMenu, fuzhuLine,
          hideBar, ivSwap, llSelectUniversity, llTravelList, llTravelPartner, llTravelSearch,
          mAppBarLayout, mCollapsing, mToolBar, mViewPager, menu1, menu2, menu3, menu4, tipLayout1,
          tvUniversity);
    }
    // getResourceName turns the numeric ID into its full resource name so the message identifies
    // the view; it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise that bind makes to its
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
