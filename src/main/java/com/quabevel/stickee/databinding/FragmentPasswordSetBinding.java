/*
 * Wraps the view tree of R.layout.fragment_password_set so callers get typed, non-null references
 * to its ten required child views instead of looking each one up. Both inflate methods build the
 * tree and pass it to bind. bind resolves every id in a fixed order and either returns a filled
 * instance or throws, naming the first id it could not find. Instances never change after
 * creation: every field is final, and only bind calls the private constructor.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * Holds the root plus one public final field per required child; every field is non-null once an
 * instance exists, because bind throws before reaching the constructor if any lookup fails.
 */
public final class FragmentPasswordSetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root keeps its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final AppCompatTextView btnForgotPassword;

  @NonNull
  public final AppCompatEditText etPassword1;

  @NonNull
  public final AppCompatEditText etPassword2;

  @NonNull
  public final AppCompatImageView ivPassword1Status;

  @NonNull
  public final AppCompatImageView ivPassword2Status;

  @NonNull
  public final ShapeLinearLayout llPassword1;

  @NonNull
  public final ShapeLinearLayout llPassword2;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvPwdValid;

  /**
   * Reached only from bind, which has already null-checked every argument, so this just stores
   * them.
   */
  private FragmentPasswordSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull AppCompatTextView btnForgotPassword,
      @NonNull AppCompatEditText etPassword1, @NonNull AppCompatEditText etPassword2,
      @NonNull AppCompatImageView ivPassword1Status, @NonNull AppCompatImageView ivPassword2Status,
      @NonNull ShapeLinearLayout llPassword1, @NonNull ShapeLinearLayout llPassword2,
      @NonNull AppBarLayout mAppBarLayout, @NonNull AppCompatTextView tvPwdValid) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnForgotPassword = btnForgotPassword;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.ivPassword1Status = ivPassword1Status;
    this.ivPassword2Status = ivPassword2Status;
    this.llPassword1 = llPassword1;
    this.llPassword2 = llPassword2;
    this.mAppBarLayout = mAppBarLayout;
    this.tvPwdValid = tvPwdValid;
  }

  /**
   * Returns the exact view that was passed to bind, narrowed to ConstraintLayout by the cast
   * there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to LayoutInflater is always false, so the call returns the layout's
    // own root rather than the parent; any parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_password_set, parent, false);
    // Attaching is done by hand here. Passing true with a null parent fails with a
    // NullPointerException, so true must come with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path that callers use when they already hold an inflated view.
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordSetBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was absent.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call; reaching
    // its end means every view was found.
    missingId: {
      id = R.id.btn_confirm;
      // Checks run in field order. If several views are absent, only the first one checked is
      // reported, here btn_confirm.
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_forgot_password;
      AppCompatTextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.et_password1;
      AppCompatEditText etPassword1 = ViewBindings.findChildViewById(rootView, id);
      // Example: if et_password1 is absent, the break leaves id equal to R.id.et_password1, and
      // the two views already found are dropped.
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.et_password2;
      AppCompatEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_password1_status;
      AppCompatImageView ivPassword1Status = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword1Status == null) {
        break missingId;
      }

      id = R.id.iv_password2_status;
      AppCompatImageView ivPassword2Status = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword2Status == null) {
        break missingId;
      }

      id = R.id.ll_password1;
      ShapeLinearLayout llPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (llPassword1 == null) {
        break missingId;
      }

      id = R.id.ll_password2;
      ShapeLinearLayout llPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (llPassword2 == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_pwd_valid;
      AppCompatTextView tvPwdValid = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdValid == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentPasswordSetBinding((ConstraintLayout) rootView, btnConfirm,
          btnForgotPassword, etPassword1, etPassword2, ivPassword1Status, ivPassword2Status,
          llPassword1, llPassword2, mAppBarLayout, tvPwdValid);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the missing id, so a partly filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
