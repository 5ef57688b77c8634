/*
 * Binds the eleven required child views of R.layout.fragment_phone_change. It exposes the same
 * field names and types, in the same lookup order, as FragmentPasswordValidBinding. Either inflate
 * overload ends in bind, which resolves ids one by one and builds the instance only if every view
 * is found. Otherwise bind throws a NullPointerException naming the first absent id. Fields are
 * final, so a binding never changes after bind returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.NumberEditText;
import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

/**
 * Each public field is final and guaranteed non-null, since bind throws before construction
 * whenever a view is missing.
 */
public final class FragmentPhoneChangeBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way to reach the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final SuperTextView btnGetCode;

  @NonNull
  public final NumberEditText etCode;

  @NonNull
  public final NumberEditText etPhone;

  @NonNull
  public final ShapeLinearLayout llCode;

  @NonNull
  public final ShapeLinearLayout llPhone;

  /**
   * A plain LinearLayout, while the phone and code rows are shaped containers.
   */
  @NonNull
  public final LinearLayout llRegionCode;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvRegionCode;

  /**
   * Private and called only by bind, whose checks ensure no argument is null.
   */
  private FragmentPhoneChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClear, @NonNull SuperTextView btnConfirm,
      @NonNull SuperTextView btnGetCode, @NonNull NumberEditText etCode,
      @NonNull NumberEditText etPhone, @NonNull ShapeLinearLayout llCode,
      @NonNull ShapeLinearLayout llPhone, @NonNull LinearLayout llRegionCode,
      @NonNull AppBarLayout mAppBarLayout, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvRegionCode) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.btnGetCode = btnGetCode;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.llRegionCode = llRegionCode;
    this.mAppBarLayout = mAppBarLayout;
    this.tvError = tvError;
    this.tvRegionCode = tvRegionCode;
  }

  /**
   * Returns the view passed to bind, typed as ConstraintLayout by the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false so the returned view is this layout's root; the parent, if
    // any, only determines layout params.
    View root = inflater.inflate(R.layout.fragment_phone_change, parent, false);
    // Attaches by hand; true combined with a null parent throws NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Pre-inflated and freshly inflated views go through the same lookup.
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneChangeBinding bind(@NonNull View rootView) {
    // Always updated before each lookup, so it identifies the view that triggered a break.
    int id;
    // Breaking out of this block skips the constructor and lands on the throw below.
    missingId: {
      id = R.id.btn_clear;
      // btn_clear is resolved first; if it and later views are all absent, only btn_clear appears
      // in the error.
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      SuperTextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      NumberEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      NumberEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      // Example: if et_phone is absent, id stays R.id.et_phone after this break, and the four
      // views already resolved are discarded.
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_code;
      ShapeLinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      ShapeLinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_region_code;
      LinearLayout llRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (llRegionCode == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_error;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_region_code;
      AppCompatTextView tvRegionCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionCode == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new FragmentPhoneChangeBinding((ConstraintLayout) rootView, btnClear, btnConfirm,
          btnGetCode, etCode, etPhone, llCode, llPhone, llRegionCode, mAppBarLayout, tvError,
          tvRegionCode);
    }
    // Produces the full resource name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces the absent view as a NullPointerException, so no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
