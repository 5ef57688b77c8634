/*
 * Holds typed references to the views of the item_post_comment_self_recycler layout, so callers
 * can reach them without repeated id lookups. Both inflate overloads inflate the layout and hand
 * the root to bind. bind finds each of the nine required children under that root and builds the
 * instance. A caller that already holds an inflated root can call bind directly. Every field is
 * final and set once in the private constructor, so an instance exists only when all nine views
 * were found.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

@SuppressWarnings("unused")
public final class ItemPostCommentSelfRecyclerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ConstraintLayout, so
   * it must be the layout's top-level element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ShapeFrameLayout flIndicator;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialDivider md;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ItemPostCommentSelfRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentImage, @NonNull ShapeFrameLayout flIndicator,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialDivider md,
      @NonNull AppCompatTextView tvComment, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.commentImage = commentImage;
    this.flIndicator = flIndicator;
    this.ivImage = ivImage;
    this.md = md;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCommentSelfRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentSelfRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is always the
    // layout root and never the parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_post_comment_self_recycler, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCommentSelfRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        // Stops at the first missing view, so only the earliest one in lookup order is reported;
        // e.g. with both comment_image and tv_time absent, the message names comment_image.
        break missingId;
      }

      id = R.id.fl_indicator;
      ShapeFrameLayout flIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.md;
      MaterialDivider md = ViewBindings.findChildViewById(rootView, id);
      if (md == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout.
      return new ItemPostCommentSelfRecyclerBinding((ConstraintLayout) rootView, commentImage,
          flIndicator, ivImage, md, tvComment, tvContent, tvLabel, tvNickname, tvTime);
    }
    // Only reached through a break, so id still holds the resource id whose lookup returned null;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
