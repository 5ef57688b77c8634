/*
 * Gives typed access to the views of layout_header_post_info, a ConstraintLayout root holding 23
 * named children. These include a nested ConstraintLayout, four FlexboxLayouts, image views,
 * SuperTextViews, an AvatarImageView and a GradientTextView. The layout is built through inflate
 * or an existing tree is passed to bind. bind resolves the ids one by one in the same order as the
 * fields. It builds the binding only when every id is found, and otherwise throws on the first one
 * missing. The fields are final and set once, so a binding always refers to the tree it was bound
 * to.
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

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.GradientTextView;

public final class LayoutHeaderPostInfoBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot. It is typed as ConstraintLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnChat;

  @NonNull
  public final ShapeFrameLayout btnFollow;

  /**
   * A nested ConstraintLayout. Views placed inside it are still found by bind, since the lookup
   * searches descendants at any depth below the root.
   */
  @NonNull
  public final ConstraintLayout clUser;

  @NonNull
  public final FlexboxLayout flTag2Container;

  @NonNull
  public final FlexboxLayout flTagContainer;

  @NonNull
  public final FlexboxLayout flTopic;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * Bound as a FlexboxLayout, like the three fl_ fields, so callers work with it through the
   * FlexboxLayout API.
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
  public final SuperTextView tvConstellation;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final GradientTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final SuperTextView tvMbti;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final SuperTextView tvTag1;

  @NonNull
  public final SuperTextView tvTag2;

  @NonNull
  public final SuperTextView tvTag3;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Receives the 23 child views in the order bind finds them. The constructor is private and
   * called only from bind, so every instance has passed all 23 lookups.
   */
  private LayoutHeaderPostInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnChat, @NonNull ShapeFrameLayout btnFollow,
      @NonNull ConstraintLayout clUser, @NonNull FlexboxLayout flTag2Container,
      @NonNull FlexboxLayout flTagContainer, @NonNull FlexboxLayout flTopic,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivGender,
      @NonNull AppCompatImageView ivStatus, @NonNull FlexboxLayout mNineGridLayout,
      @NonNull AppCompatImageView nimIcon, @NonNull AppCompatTextView tvAddress,
      @NonNull AppCompatTextView tvComment, @NonNull SuperTextView tvConstellation,
      @NonNull AppCompatTextView tvContent, @NonNull GradientTextView tvFollow,
      @NonNull AppCompatTextView tvLike, @NonNull SuperTextView tvMbti,
      @NonNull AppCompatTextView tvNickname, @NonNull SuperTextView tvTag1,
      @NonNull SuperTextView tvTag2, @NonNull SuperTextView tvTag3, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnFollow = btnFollow;
    this.clUser = clUser;
    this.flTag2Container = flTag2Container;
    this.flTagContainer = flTagContainer;
    this.flTopic = flTopic;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivStatus = ivStatus;
    this.mNineGridLayout = mNineGridLayout;
    this.nimIcon = nimIcon;
    this.tvAddress = tvAddress;
    this.tvComment = tvComment;
    this.tvConstellation = tvConstellation;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvLike = tvLike;
    this.tvMbti = tvMbti;
    this.tvNickname = tvNickname;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderPostInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its XML attributes until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderPostInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. The parent, when given, only shapes the root's
    // LayoutParams, and attaching happens through the addView call below. That call requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_header_post_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderPostInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below writes its id to id before searching and breaks out on null. After a
    // break, id therefore names the first absent view. For example, if both tv_like and tv_time
    // are missing from the layout, only tv_like is reported, because the block exits there.
    missingId: {
      id = R.id.btn_chat;
      AppCompatImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      // findChildViewById returns the type of the variable it is assigned to. If the view under
      // btn_follow is not a ShapeFrameLayout, this line fails with a ClassCastException instead of
      // reaching the missing-view path.
      ShapeFrameLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.cl_user;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.fl_tag2_container;
      FlexboxLayout flTag2Container = ViewBindings.findChildViewById(rootView, id);
      if (flTag2Container == null) {
        break missingId;
      }

      id = R.id.fl_tag_container;
      FlexboxLayout flTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTagContainer == null) {
        break missingId;
      }

      id = R.id.fl_topic;
      FlexboxLayout flTopic = ViewBindings.findChildViewById(rootView, id);
      if (flTopic == null) {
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

      // This id keeps the mixed-case spelling mNineGridLayout, unlike the underscored ids around
      // it.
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

      id = R.id.tv_constellation;
      SuperTextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
      if (tvConstellation == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_mbti;
      SuperTextView tvMbti = ViewBindings.findChildViewById(rootView, id);
      if (tvMbti == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only after all 23 lookups succeed. The cast of the root to ConstraintLayout fails
      // with a ClassCastException if the layout's root element is of another type.
      return new LayoutHeaderPostInfoBinding((ConstraintLayout) rootView, btnChat, btnFollow, clUser,
          flTag2Container, flTagContainer, flTopic, ivAvatar, ivGender, ivStatus, mNineGridLayout,
          nimIcon, tvAddress, tvComment, tvConstellation, tvContent, tvFollow, tvLike, tvMbti,
          tvNickname, tvTag1, tvTag2, tvTag3, tvTime);
    }
    // The failing id is resolved to its full resource name before it is placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
