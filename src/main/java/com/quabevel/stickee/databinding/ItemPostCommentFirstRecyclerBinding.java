/*
 * Binds a list-item layout with thirteen required children, made up of images, text views and a
 * divider, under a ConstraintLayout root. Callers reach it through an inflate overload, which
 * inflates the layout and passes the root to bind, or by calling bind directly on a recycled root.
 * bind looks up every child in a fixed order before the private constructor runs. As a result, an
 * instance always has all thirteen fields set. A lookup that finds nothing ends in a
 * NullPointerException naming that resource rather than a partial binding.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.SuperImageView;

public final class ItemPostCommentFirstRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperImageView image;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final MaterialDivider materialDivider;

  @NonNull
  public final AppCompatImageView nimIcon;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The parameter order must match the argument order in bind. Several parameters share a type, so
   * a swap would still compile but wire views to the wrong fields.
   */
  private ItemPostCommentFirstRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperImageView image, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivLike,
      @NonNull MaterialDivider materialDivider, @NonNull AppCompatImageView nimIcon,
      @NonNull AppCompatTextView tvAddress, @NonNull AppCompatTextView tvComment,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvLike,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvNum,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.image = image;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivLike = ivLike;
    this.materialDivider = materialDivider;
    this.nimIcon = nimIcon;
    this.tvAddress = tvAddress;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCommentFirstRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout parameters nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCommentFirstRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from the parent while still
    // returning the item root. With true the inflater would return the parent instead, breaking
    // the cast in bind.
    View root = inflater.inflate(R.layout.item_post_comment_first_recycler, parent, false);
    // When true, parent must be non-null, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCommentFirstRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Breaking from this labeled block skips the return and leaves id set to the lookup that
    // failed.
    missingId: {
      id = R.id.image;
      SuperImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.iv_like;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is camelCase in the resources. The field name mirrors it
      // exactly.
      id = R.id.materialDivider;
      MaterialDivider materialDivider = ViewBindings.findChildViewById(rootView, id);
      if (materialDivider == null) {
        break missingId;
      }

      id = R.id.nim_icon;
      AppCompatImageView nimIcon = ViewBindings.findChildViewById(rootView, id);
      if (nimIcon == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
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

      id = R.id.tv_like;
      AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or ClassCastException is thrown after all thirteen
      // lookups have succeeded.
      return new ItemPostCommentFirstRecyclerBinding((ConstraintLayout) rootView, image, ivAvatar,
          ivGender, ivLike, materialDivider, nimIcon, tvAddress, tvComment, tvContent, tvLike,
          tvNickname, tvNum, tvTime);
    }
    // Only reached through a break. For example, if iv_like and tv_like are both missing, iv_like
    // is checked first and is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
