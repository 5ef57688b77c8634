/*
 * Gives typed references to the views in the security settings layout. inflate builds the tree
 * from R.layout.fragment_security and passes its root to bind. bind looks up each required child
 * by id and builds an instance only when none is missing. getRoot then returns the layout root.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * Instances come only from bind, through the private constructor, so every public field below is
 * non-null.
 */
public final class FragmentSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnUnregister;

  @NonNull
  public final LinearLayout llBindPhone;

  @NonNull
  public final LinearLayout llBindWechat;

  @NonNull
  public final LinearLayout llSetPassword;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  /**
   * The three dot status views pair with the password, phone and wechat rows, matching the three
   * LinearLayout fields above.
   */
  @NonNull
  public final SuperTextView tvDotPasswordStatus;

  @NonNull
  public final SuperTextView tvDotPhoneStatus;

  @NonNull
  public final SuperTextView tvDotWechatStatus;

  @NonNull
  public final AppCompatTextView tvPassword;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvWechat;

  /**
   * Stores the views passed in by bind, in the same order that bind looks them up.
   */
  private FragmentSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnUnregister, @NonNull LinearLayout llBindPhone,
      @NonNull LinearLayout llBindWechat, @NonNull LinearLayout llSetPassword,
      @NonNull AppBarLayout mAppBarLayout, @NonNull SuperTextView tvDotPasswordStatus,
      @NonNull SuperTextView tvDotPhoneStatus, @NonNull SuperTextView tvDotWechatStatus,
      @NonNull AppCompatTextView tvPassword, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvWechat) {
    this.rootView = rootView;
    this.btnUnregister = btnUnregister;
    this.llBindPhone = llBindPhone;
    this.llBindWechat = llBindWechat;
    this.llSetPassword = llSetPassword;
    this.mAppBarLayout = mAppBarLayout;
    this.tvDotPasswordStatus = tvDotPasswordStatus;
    this.tvDotPhoneStatus = tvDotPhoneStatus;
    this.tvDotWechatStatus = tvDotWechatStatus;
    this.tvPassword = tvPassword;
    this.tvPhone = tvPhone;
    this.tvWechat = tvWechat;
  }

  /**
   * Returns the root given to bind, which bind casts to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no parent layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with a non-null parent it only builds matching layout
    // params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and reports only the first missing one. For example, if both
   * ll_bind_phone and tv_wechat are absent, the error names ll_bind_phone.
   */
  @NonNull
  public static FragmentSecurityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_unregister;
      SuperTextView btnUnregister = ViewBindings.findChildViewById(rootView, id);
      if (btnUnregister == null) {
        break missingId;
      }

      id = R.id.ll_bind_phone;
      LinearLayout llBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (llBindPhone == null) {
        break missingId;
      }

      id = R.id.ll_bind_wechat;
      LinearLayout llBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (llBindWechat == null) {
        break missingId;
      }

      id = R.id.ll_set_password;
      LinearLayout llSetPassword = ViewBindings.findChildViewById(rootView, id);
      if (llSetPassword == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_dot_password_status;
      SuperTextView tvDotPasswordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDotPasswordStatus == null) {
        break missingId;
      }

      id = R.id.tv_dot_phone_status;
      SuperTextView tvDotPhoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDotPhoneStatus == null) {
        break missingId;
      }

      id = R.id.tv_dot_wechat_status;
      SuperTextView tvDotWechatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDotWechatStatus == null) {
        break missingId;
      }

      id = R.id.tv_password;
      AppCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      AppCompatTextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentSecurityBinding((ConstraintLayout) rootView, btnUnregister, llBindPhone,
          llBindWechat, llSetPassword, mAppBarLayout, tvDotPasswordStatus, tvDotPhoneStatus,
          tvDotWechatStatus, tvPassword, tvPhone, tvWechat);
    }
    // id keeps the last value assigned before the break, so the message names the view whose
    // lookup returned null, resolved to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
