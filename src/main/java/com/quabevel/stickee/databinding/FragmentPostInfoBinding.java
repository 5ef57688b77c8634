/*
 * Holds typed references to the views of the post-info layout, so callers can reach each one
 * without repeated lookups. Either inflate overload turns R.layout.fragment_post_info into a view
 * tree and passes it to bind. bind finds all fifteen child views by id, and only then builds the
 * instance through the private constructor. Construction is all-or-nothing: if any id is absent,
 * bind throws before an object exists, so every public field of a returned binding is non-null.
 * The fields are final, so a binding stays tied to the one tree it was bound to, and inflating
 * again gives a new binding.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.GradientTextView;

public final class FragmentPostInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as ConstraintLayout because bind casts
   * the root view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnChat;

  @NonNull
  public final SuperTextView btnComment;

  @NonNull
  public final AppCompatImageView btnTransfer;

  @NonNull
  public final LinearLayout headBar;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatImageButton mBtnBack;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final GradientTextView tvFollow;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final ShapeFrameLayout tvbFollow;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It only stores the references and does no validation of its own.
   */
  private FragmentPostInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnChat,
      @NonNull SuperTextView btnComment, @NonNull AppCompatImageView btnTransfer,
      @NonNull LinearLayout headBar, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivStatus,
      @NonNull LinearLayout llMenu, @NonNull AppBarLayout mAppBarLayout,
      @NonNull AppCompatImageButton mBtnBack, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull GradientTextView tvFollow,
      @NonNull AppCompatTextView tvNickname, @NonNull ShapeFrameLayout tvbFollow) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnComment = btnComment;
    this.btnTransfer = btnTransfer;
    this.headBar = headBar;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.ivStatus = ivStatus;
    this.llMenu = llMenu;
    this.mAppBarLayout = mAppBarLayout;
    this.mBtnBack = mBtnBack;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvFollow = tvFollow;
    this.tvNickname = tvNickname;
    this.tvbFollow = tvbFollow;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type, so callers need
   * no cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * Use the three-argument overload when a parent is available.
   */
  @NonNull
  public static FragmentPostInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never passed to the inflater. With true, inflate would return the parent
    // rather than this layout's root, and bind would then search and cast the wrong view. The
    // parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_post_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided its root is a ConstraintLayout and it holds
   * all fifteen ids. Otherwise the cast or the missing-id path throws.
   */
  @NonNull
  public static FragmentPostInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that failed. The return inside the block is reached only when every
    // lookup succeeds.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing id
      // is reported even if several are absent. ViewBindings.findChildViewById searches the root's
      // descendants, not the root itself.
      id = R.id.btn_chat;
      AppCompatImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      SuperTextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_transfer;
      AppCompatImageView btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.headBar;
      LinearLayout headBar = ViewBindings.findChildViewById(rootView, id);
      if (headBar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.m_btn_back;
      AppCompatImageButton mBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (mBtnBack == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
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

      id = R.id.tvb_follow;
      ShapeFrameLayout tvbFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvbFollow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A root of another type throws
      // ClassCastException here, after all the lookups have passed.
      return new FragmentPostInfoBinding((ConstraintLayout) rootView, btnChat, btnComment,
          btnTransfer, headBar, ivAvatar, ivLike, ivStatus, llMenu, mAppBarLayout, mBtnBack,
          mRecyclerView, mRefreshLayout, tvFollow, tvNickname, tvbFollow);
    }
    // Turns the integer id into its full resource name, so the message names the view instead of a
    // raw number. For example, if btn_chat is absent, the name ends in id/btn_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
