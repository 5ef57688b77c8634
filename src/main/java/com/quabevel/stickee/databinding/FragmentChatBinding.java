/*
 * Builds a typed holder for the views of the fragment_chat layout. The inflate overloads create
 * the view tree and can attach it to a parent, then hand the root to bind. bind finds thirteen
 * required child views by id, in a fixed order, and passes them to the private constructor, which
 * stores them in public final fields. Any missing view makes bind throw a NullPointerException
 * naming its id, so no binding is built with a null field.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.AvatarImageView;
import com.quabevel.stickee.widget.ChatImage;

/**
 * getRoot() returns the bound tree's root as a ConstraintLayout, and each public field refers to a
 * view inside it.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnSend;

  @NonNull
  public final ChatImage chatImage;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Typed only as ImageView, so whatever subclass the layout uses for pb, only the ImageView API
   * is available through this field.
   */
  @NonNull
  public final ImageView pb;

  @NonNull
  public final ShapeFrameLayout shapeFrameLayout;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvNo;

  /**
   * Declared as a plain View, so any widget with the view_mask id satisfies the lookup, and
   * callers get only the View API.
   */
  @NonNull
  public final View viewMask;

  /**
   * Private, so instances are created only by bind, once every one of the thirteen lookups has
   * returned a view.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnSend, @NonNull ChatImage chatImage,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatEditText etInput,
      @NonNull AppCompatImageView ivArrow, @NonNull AvatarImageView ivAvatar,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull ImageView pb, @NonNull ShapeFrameLayout shapeFrameLayout,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvNo,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.chatImage = chatImage;
    this.clBottom = clBottom;
    this.etInput = etInput;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.pb = pb;
    this.shapeFrameLayout = shapeFrameLayout;
    this.tvNickname = tvNickname;
    this.tvNo = tvNo;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly, and the parent only provides layout params. When
    // attachToParent is true, addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks to the code after it, which reports the id and
    // throws.
    missingId: {
      id = R.id.btn_send;
      // findChildViewById searches below rootView, and its generic result is cast to
      // AppCompatImageButton on assignment. A view with this id but another class throws
      // ClassCastException instead of counting as missing.
      AppCompatImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatImage;
      ChatImage chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The pb view is required like the others; a layout without it cannot be bound.
      id = R.id.pb;
      ImageView pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.shapeFrameLayout;
      ShapeFrameLayout shapeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeFrameLayout == null) {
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

      // Last lookup. Once it succeeds, every field the constructor needs is non-null.
      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, only after all lookups succeed. A different
      // root type throws ClassCastException.
      return new FragmentChatBinding((ConstraintLayout) rootView, btnSend, chatImage, clBottom,
          etInput, ivArrow, ivAvatar, mAppBarLayout, mRecyclerView, pb, shapeFrameLayout, tvNickname,
          tvNo, viewMask);
    }
    // id holds the first id in lookup order that was not found. getResourceName expands it, for
    // example to com.quabevel.stickee:id/btn_send, for the message thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
