/*
 * Wraps one inflated conversation-list row and hands out typed references to its nine child views.
 * Either inflate overload builds the view tree from the item_message_conversation_recycler layout
 * and passes its root to bind. bind looks up each child by id and fails on the first one that is
 * absent. The resulting object never changes: callers read the public final fields and getRoot.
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

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;

public final class ItemMessageConversationRecyclerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface requires; bind supplies it by
   * casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clItem;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final SuperTextView tvDot;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemMessageConversationRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clItem, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDelete,
      @NonNull SuperTextView tvDot, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivStatus = ivStatus;
    this.tvContent = tvContent;
    this.tvDelete = tvDelete;
    this.tvDot = tvDot;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageConversationRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflater builds the root without any layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageConversationRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attach is always false
    // here. Attaching inside the inflater would make it return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.item_message_conversation_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageConversationRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on a null result, so the first missing view in the
    // order below ends the search and later views are never looked up.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id that was not
      // found; the exception message below depends on this.
      id = R.id.cl_item;
      ShapeConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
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

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      SuperTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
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

      // Reached only when all nine views were found; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ItemMessageConversationRecyclerBinding((ConstraintLayout) rootView, clItem,
          ivAvatar, ivGender, ivStatus, tvContent, tvDelete, tvDot, tvNickname, tvTime);
    }
    // Turns the numeric id into its package:type/entry resource name, so a missing iv_avatar, for
    // example, is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
