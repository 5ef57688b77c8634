/*
 * Binds the item_simple_user_recycler layout, whose root is a LinearLayout, to 12 typed child
 * views. Both inflate overloads inflate the layout and delegate to bind. bind checks each child id
 * in a fixed order and, on the first miss, throws a NullPointerException naming that id. Otherwise
 * it builds the instance through the private constructor, which keeps every view in a public final
 * field for callers to fill.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.GradientTextView;

public final class ItemSimpleUserRecyclerBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, which matches the cast bind applies to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnChat;

  @NonNull
  public final ShapeFrameLayout btnFollow;

  @NonNull
  public final FlexboxLayout flTagContainer;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final GradientTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvNickname;

  /**
   * Each tag view has its own field, so callers fill at most three tags through them, whatever
   * flTagContainer holds.
   */
  @NonNull
  public final AppCompatTextView tvNo;

  @NonNull
  public final SuperTextView tvTag1;

  @NonNull
  public final SuperTextView tvTag2;

  @NonNull
  public final SuperTextView tvTag3;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemSimpleUserRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnChat, @NonNull ShapeFrameLayout btnFollow,
      @NonNull FlexboxLayout flTagContainer, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivStatus,
      @NonNull GradientTextView tvFollow, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvNo, @NonNull SuperTextView tvTag1, @NonNull SuperTextView tvTag2,
      @NonNull SuperTextView tvTag3) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.flTagContainer = flTagContainer;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivStatus = ivStatus;
    this.tvFollow = tvFollow;
    this.tvNickname = tvNickname;
    this.tvNo = tvNo;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleUserRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleUserRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is asked for, so parent only supplies
    // layout parameters; parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.item_simple_user_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleUserRecyclerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // Checks run in field order, so with several ids missing the first one in this sequence is
      // the one reported.
      id = R.id.btn_chat;
      AppCompatImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ShapeFrameLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.fl_tag_container;
      FlexboxLayout flTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTagContainer == null) {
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

      id = R.id.tv_follow;
      GradientTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_no;
      AppCompatTextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      SuperTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      SuperTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      SuperTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another class throws ClassCastException here
      // even when every child was found.
      return new ItemSimpleUserRecyclerBinding((LinearLayout) rootView, btnChat, btnFollow,
          flTagContainer, ivAvatar, ivGender, ivStatus, tvFollow, tvNickname, tvNo, tvTag1, tvTag2,
          tvTag3);
    }
    // The message holds the id's full resource name, taken from the last id assigned before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
