/*
 * Wraps one inflated list-item layout and exposes its nine required child views as typed final
 * fields, so callers skip repeated id lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind can also be called on its own for a root inflated elsewhere. bind
 * resolves every child before the private constructor runs, so a built instance never holds a null
 * field. A missing child raises a NullPointerException that names the resource.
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

public final class ItemMsgHistoryLikeRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentPost;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemMsgHistoryLikeRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivGender,
      @NonNull AppCompatImageView ivImagePost, @NonNull AppCompatImageView ivStatus,
      @NonNull MaterialDivider md, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContentPost, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivImagePost = ivImagePost;
    this.ivStatus = ivStatus;
    this.md = md;
    this.tvContent = tvContent;
    this.tvContentPost = tvContentPost;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgHistoryLikeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgHistoryLikeRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false while still passing parent lets the inflater use the parent's layout
    // parameters and return the item root itself. With true it would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.item_msg_history_like_recycler, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgHistoryLikeRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the error path below.
    missingId: {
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new ItemMsgHistoryLikeRecyclerBinding((ConstraintLayout) rootView, ivAvatar, ivGender,
          ivImagePost, ivStatus, md, tvContent, tvContentPost, tvNickname, tvTime);
    }
    // Only reachable through a break, so id still holds the lookup that failed. For example, if
    // both tv_nickname and tv_time are absent, tv_nickname is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
