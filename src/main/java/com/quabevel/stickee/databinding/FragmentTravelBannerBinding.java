/*
 * Binds the travel banner screen, whose LinearLayout root holds an app bar, a comment button, a
 * discuss frame, and a RecyclerView inside a SmartRefreshLayout. Both inflate overloads end in
 * bind, which finds the five views in order; it builds the object only when all of them exist and
 * otherwise throws, naming the first missing id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * ViewBinding class for layout: fragment_travel_banner.xml
 */
public final class FragmentTravelBannerBinding implements ViewBinding {
  /**
   * Layout root. bind casts the passed view to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 评论按钮
   */
  @NonNull
  public final SuperTextView btnComment;

  /**
   * 讨论处
   */
  @NonNull
  public final FrameLayout flDiscuss;

  /**
   * Typed as the project's own AppBarLayout widget; bind's lookup fails if another class sits
   * under this id.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * 列表视图
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * 刷新布局
   */
  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * Private, so an instance always holds all five views; the argument order must match bind's new
   * call.
   */
  private FragmentTravelBannerBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView btnComment, @NonNull FrameLayout flDiscuss,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.flDiscuss = flDiscuss;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root; the optional parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_travel_banner, parent, false);
    // Requires a non-null parent when true. The root is attached before bind, so a bind failure
    // leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if btn_comment, fl_discuss and mAppBarLayout are found but mRecyclerView is not,
    // the fourth check breaks with id equal to R.id.mRecyclerView.
    missingId: {
      id = R.id.btn_comment;
      SuperTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.fl_discuss;
      FrameLayout flDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (flDiscuss == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      // Last lookup; it is only reached once every earlier view was found, so a missing refresh
      // layout is reported only when nothing before it is missing.
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // The cast runs only after every view has been found.
      return new FragmentTravelBannerBinding((LinearLayout) rootView, btnComment, flDiscuss,
          mAppBarLayout, mRecyclerView, mRefreshLayout);
    }
    // Reports the failing view by its resource name; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
