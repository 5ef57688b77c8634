/*
 * Holds typed references to the views of the item_simple_post_recycler layout, so callers can
 * reach each child without looking it up themselves. Both inflate overloads build the layout and
 * pass it to bind. bind looks up 24 child views by id in a fixed order and throws at the first one
 * it cannot find, naming that id's resource. When every lookup succeeds, the private constructor
 * stores the views in public final fields and the root in rootView, which getRoot returns, so one
 * instance stays tied to one inflated view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.GradientTextView;

public final class ItemSimplePostRecyclerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; a layout whose root is
   * another class would fail there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnChat;

  @NonNull
  public final ShapeFrameLayout btnFollow;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final AppCompatImageView btnTransfer;

  @NonNull
  public final FlexboxLayout flTopic;

  /**
   * A ConstraintLayout Group has no drawing of its own; changing its visibility or elevation
   * applies to every view it references in the same ConstraintLayout.
   */
  @NonNull
  public final Group groupUserInfo;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * Despite its name, this is a FlexboxLayout, not a dedicated grid class; any grid arrangement
   * comes from how callers fill it.
   */
  @NonNull
  public final FlexboxLayout mNineGridLayout;

  @NonNull
  public final AppCompatImageView nimIcon;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final GradientTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTimeBot;

  @NonNull
  public final AppCompatTextView tvTop;

  @NonNull
  public final AppCompatImageView unIcon;

  @NonNull
  public final LinearLayout unLayout;

  @NonNull
  public final AppCompatTextView unTime;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed
   * bind's null check.
   */
  private ItemSimplePostRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnChat, @NonNull ShapeFrameLayout btnFollow,
      @NonNull AppCompatImageView btnMore, @NonNull AppCompatImageView btnTransfer,
      @NonNull FlexboxLayout flTopic, @NonNull Group groupUserInfo, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivLike,
      @NonNull AppCompatImageView ivStatus, @NonNull FlexboxLayout mNineGridLayout,
      @NonNull AppCompatImageView nimIcon, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvComment, @NonNull ExpandableTextView tvContent,
      @NonNull GradientTextView tvFollow, @NonNull AppCompatTextView tvLike,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTimeBot, @NonNull AppCompatTextView tvTop,
      @NonNull AppCompatImageView unIcon, @NonNull LinearLayout unLayout,
      @NonNull AppCompatTextView unTime) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.btnMore = btnMore;
    this.btnTransfer = btnTransfer;
    this.flTopic = flTopic;
    this.groupUserInfo = groupUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivLike = ivLike;
    this.ivStatus = ivStatus;
    this.mNineGridLayout = mNineGridLayout;
    this.nimIcon = nimIcon;
    this.tvAddress = tvAddress;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
    this.tvTimeBot = tvTimeBot;
    this.tvTop = tvTop;
    this.unIcon = unIcon;
    this.unLayout = unLayout;
    this.unTime = unTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimplePostRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimplePostRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToParent is always false here, so the inflater can build
    // layout parameters that suit the parent's type without adding the view; adding is done
    // explicitly below.
    View root = inflater.inflate(R.layout.item_simple_post_recycler, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id makes bind throw, even after the view has been added to parent above.
    return bind(root);
  }

  @NonNull
  public static ItemSimplePostRecyclerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each failed lookup leaves this block through break, skipping the constructor call and
    // falling through to the throw after it.
    missingId: {
      // The order of these checks decides which id is reported: if both btn_chat and tv_top are
      // absent, the message names btn_chat, because it is checked first and the break happens
      // before tv_top is looked up.
      id = R.id.btn_chat;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no match exists or rootView has no children.
      AppCompatImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      ShapeFrameLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      AppCompatImageView btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.fl_topic;
      FlexboxLayout flTopic = ViewBindings.findChildViewById(rootView, id);
      if (flTopic == null) {
        break missingId;
      }

      id = R.id.group_user_info;
      Group groupUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupUserInfo == null) {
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

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.mNineGridLayout;
      FlexboxLayout mNineGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (mNineGridLayout == null) {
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
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      GradientTextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_bot;
      AppCompatTextView tvTimeBot = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBot == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.un_icon;
      AppCompatImageView unIcon = ViewBindings.findChildViewById(rootView, id);
      if (unIcon == null) {
        break missingId;
      }

      id = R.id.un_layout;
      LinearLayout unLayout = ViewBindings.findChildViewById(rootView, id);
      if (unLayout == null) {
        break missingId;
      }

      id = R.id.un_time;
      AppCompatTextView unTime = ViewBindings.findChildViewById(rootView, id);
      if (unTime == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views.
      return new ItemSimplePostRecyclerBinding((ConstraintLayout) rootView, btnChat, btnFollow,
          btnMore, btnTransfer, flTopic, groupUserInfo, ivAvatar, ivGender, ivLike, ivStatus,
          mNineGridLayout, nimIcon, tvAddress, tvComment, tvContent, tvFollow, tvLike, tvNickname,
          tvTime, tvTimeBot, tvTop, unIcon, unLayout, unTime);
    }
    // getResourceName turns the numeric id into its package:type/name form; it throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not an inflation error, so callers
    // catching by type must expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
