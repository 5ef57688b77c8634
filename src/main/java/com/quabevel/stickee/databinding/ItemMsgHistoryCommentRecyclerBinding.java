/*
 * Gives typed access to the thirteen child views of one history-comment row, inflated from
 * item_msg_history_comment_recycler under a ConstraintLayout root. The flow is inflate, then bind,
 * then the private constructor. bind searches the root for each child by id in the order written
 * and aborts with a NullPointerException at the first one it cannot find. Instances are immutable,
 * and every public field is guaranteed non-null once construction succeeds.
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
import com.quabevel.stickee.widget.AvatarImageView;

public final class ItemMsgHistoryCommentRecyclerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ShapeFrameLayout flIndicator;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivImagePost;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final MaterialDivider md;

  @NonNull
  public final AppCompatTextView tvAnchorComment;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentPost;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private, so callers must go through bind, which passes only views it has already found; the
   * field order here matches bind's lookup order.
   */
  private ItemMsgHistoryCommentRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentImage, @NonNull ShapeFrameLayout flIndicator,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivGender,
      @NonNull AppCompatImageView ivImagePost, @NonNull AppCompatImageView ivStatus,
      @NonNull MaterialDivider md, @NonNull AppCompatTextView tvAnchorComment,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvContentPost,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.commentImage = commentImage;
    this.flIndicator = flIndicator;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivImagePost = ivImagePost;
    this.ivStatus = ivStatus;
    this.md = md;
    this.tvAnchorComment = tvAnchorComment;
    this.tvContent = tvContent;
    this.tvContentPost = tvContentPost;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgHistoryCommentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is built without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgHistoryCommentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attach stays false so that inflate returns the
    // row root and not the parent, which bind requires. Attaching follows separately if requested.
    View root = inflater.inflate(R.layout.item_msg_history_comment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgHistoryCommentRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with one
    // break, skipping all remaining lookups.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id whose search
      // returned null, for example tv_type if only the last lookup failed.
      id = R.id.comment_image;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.fl_indicator;
      ShapeFrameLayout flIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flIndicator == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_image_post;
      AppCompatImageView ivImagePost = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePost == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.md;
      MaterialDivider md = ViewBindings.findChildViewById(rootView, id);
      if (md == null) {
        break missingId;
      }

      id = R.id.tv_anchor_comment;
      AppCompatTextView tvAnchorComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_post;
      AppCompatTextView tvContentPost = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPost == null) {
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

      id = R.id.tv_type;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Only reached when all thirteen views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemMsgHistoryCommentRecyclerBinding((ConstraintLayout) rootView, commentImage,
          flIndicator, ivAvatar, ivGender, ivImagePost, ivStatus, md, tvAnchorComment, tvContent,
          tvContentPost, tvNickname, tvTime, tvType);
    }
    // getResourceName maps the failing id to a package:type/entry name, so the message identifies
    // the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
