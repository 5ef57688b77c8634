/*
 * Holds typed references to a header layout made of three LinearLayouts and three SuperTextViews,
 * all children of a ConstraintLayout root. The layout is built by inflate, or an existing tree is
 * passed to bind. bind resolves ll_comment, ll_like, ll_notify and then tv_dot1 to tv_dot3, in
 * that order. A binding exists only when all six are found. Otherwise the first missing id is
 * reported through a NullPointerException with its resource name.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;

public final class LayoutHeaderMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llNotify;

  @NonNull
  public final SuperTextView tvDot1;

  @NonNull
  public final SuperTextView tvDot2;

  @NonNull
  public final SuperTextView tvDot3;

  private LayoutHeaderMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llLike, @NonNull LinearLayout llNotify,
      @NonNull SuperTextView tvDot1, @NonNull SuperTextView tvDot2, @NonNull SuperTextView tvDot3) {
    this.rootView = rootView;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llNotify = llNotify;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false for attaching, and the parent is used only to produce the
    // root's LayoutParams. Attachment happens through addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_header_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break leaves this block it still holds the
    // failing id. For example, if tv_dot2 is absent, the first four lookups succeed and the
    // message names tv_dot2.
    missingId: {
      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_notify;
      LinearLayout llNotify = ViewBindings.findChildViewById(rootView, id);
      if (llNotify == null) {
        break missingId;
      }

      // Each lookup assigns its result to a variable of the declared type. If the layout has a
      // view of a different class under this id, the lookup fails with a ClassCastException
      // instead of the missing-view path.
      id = R.id.tv_dot1;
      SuperTextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = R.id.tv_dot2;
      SuperTextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tv_dot3;
      SuperTextView tvDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot3 == null) {
        break missingId;
      }

      // The constructor runs only after all six lookups succeed, which is what makes the NonNull
      // fields hold.
      return new LayoutHeaderMessageBinding((ConstraintLayout) rootView, llComment, llLike,
          llNotify, tvDot1, tvDot2, tvDot3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
