/*
 * Builds a typed holder for the views of the fragment_auth_other layout. Inflation and binding
 * work as in the other bindings: inflate creates the tree and can attach it, then bind finds eight
 * required child views by id, in a fixed order. The first view that is missing stops the binding
 * with a NullPointerException that names its resource id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.SuperImageView;

/**
 * Every public field is set once from bind's lookups and refers to a view inside getRoot().
 */
public final class FragmentAuthOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout clResult;

  @NonNull
  public final Guideline glMiddle;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final SuperImageView ivSchool;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvGradeResult;

  @NonNull
  public final AppCompatTextView tvMajor;

  @NonNull
  public final AppCompatTextView tvSchool;

  /**
   * Private, so the only way to get an instance is through bind, after all eight views have been
   * found.
   */
  private FragmentAuthOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeConstraintLayout clResult, @NonNull Guideline glMiddle,
      @NonNull AppCompatImageView ivEmpty, @NonNull SuperImageView ivSchool,
      @NonNull AppBarLayout mAppBarLayout, @NonNull AppCompatTextView tvGradeResult,
      @NonNull AppCompatTextView tvMajor, @NonNull AppCompatTextView tvSchool) {
    this.rootView = rootView;
    this.clResult = clResult;
    this.glMiddle = glMiddle;
    this.ivEmpty = ivEmpty;
    this.ivSchool = ivSchool;
    this.mAppBarLayout = mAppBarLayout;
    this.tvGradeResult = tvGradeResult;
    this.tvMajor = tvMajor;
    this.tvSchool = tvSchool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; the parent only supplies layout params. Attaching
    // happens in the next step, and a null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_auth_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthOtherBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and falling through
    // to the throw.
    missingId: {
      id = R.id.cl_result;
      // The lookup order decides which view is reported. If both cl_result and tv_school are
      // absent, the message names cl_result.
      ShapeConstraintLayout clResult = ViewBindings.findChildViewById(rootView, id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.gl_middle;
      Guideline glMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glMiddle == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_school;
      SuperImageView ivSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_grade_result;
      AppCompatTextView tvGradeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeResult == null) {
        break missingId;
      }

      id = R.id.tv_major;
      AppCompatTextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_school;
      AppCompatTextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every lookup has succeeded.
      return new FragmentAuthOtherBinding((ConstraintLayout) rootView, clResult, glMiddle, ivEmpty,
          ivSchool, mAppBarLayout, tvGradeResult, tvMajor, tvSchool);
    }
    // id still holds the failing lookup's id, and getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
