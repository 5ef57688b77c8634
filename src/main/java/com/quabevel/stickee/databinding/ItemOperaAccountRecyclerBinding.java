/*
 * Binds a list-item layout whose root is a ShapeConstraintLayout, exposing six required children
 * as final fields. Either inflate overload inflates the layout and delegates to bind, and bind may
 * also wrap a root inflated elsewhere. All six lookups must succeed before the private constructor
 * runs, so no field of a built instance is null. The first failed lookup becomes a
 * NullPointerException naming its resource.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;

public final class ItemOperaAccountRecyclerBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final MaterialDivider mdBottom;

  @NonNull
  public final SuperTextView tvDot;

  @NonNull
  public final AppCompatTextView tvLogin;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ItemOperaAccountRecyclerBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AvatarImageView ivAvatar,
      @NonNull MaterialDivider mdBottom, @NonNull SuperTextView tvDot,
      @NonNull AppCompatTextView tvLogin, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.mdBottom = mdBottom;
    this.tvDot = tvDot;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperaAccountRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperaAccountRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens separately below, so bind
    // always receives the item root.
    View root = inflater.inflate(R.layout.item_opera_account_recycler, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperaAccountRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = R.id.md_bottom;
      MaterialDivider mdBottom = ViewBindings.findChildViewById(rootView, id);
      if (mdBottom == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      SuperTextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_login;
      AppCompatTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ShapeConstraintLayout for this cast. A plain ConstraintLayout root
      // would throw ClassCastException.
      return new ItemOperaAccountRecyclerBinding((ShapeConstraintLayout) rootView, ivArrow, ivAvatar,
          mdBottom, tvDot, tvLogin, tvName);
    }
    // id still holds the lookup that broke out. With iv_arrow and tv_name both absent, iv_arrow is
    // named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
