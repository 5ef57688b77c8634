/*
 * Builds a typed holder for the views of the fragment_auth layout. The inflate overloads create
 * the view tree and can attach it to a parent, then pass it to bind. bind finds 26 required child
 * views by id, in a fixed order, and stores them in public final fields. If any one of them is
 * missing, bind throws instead of returning a partial holder. The fields are never reassigned, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.SuperImageView;

/**
 * Instances exist only through bind, so every public field holds the view that was found under its
 * id in the bound tree.
 */
public final class FragmentAuthBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final ShapeFrameLayout btnResubmit;

  @NonNull
  public final ShapeConstraintLayout clResult;

  @NonNull
  public final ShapeConstraintLayout clUpload;

  @NonNull
  public final AppCompatEditText etMajor;

  @NonNull
  public final Guideline glMiddle;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references. Callers can show or
   * hide that whole set through this one field.
   */
  @NonNull
  public final Group groupResubmit;

  @NonNull
  public final Group groupVerify;

  @NonNull
  public final AppCompatImageView ivCamera;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final SuperImageView ivSchool;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final ShapeLinearLayout llInfo;

  @NonNull
  public final LinearLayout llMajorType;

  @NonNull
  public final LinearLayout llSelectUniversity;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvGradeResult;

  @NonNull
  public final AppCompatTextView tvKey;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvMajor;

  @NonNull
  public final AppCompatTextView tvSchool;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTextCount;

  @NonNull
  public final AppCompatTextView tvUniversity;

  /**
   * Private, so callers must go through bind, which checks every view before this runs. The
   * arguments follow the same order as the lookups in bind.
   */
  private FragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull SuperTextView btnConfirm,
      @NonNull ShapeFrameLayout btnResubmit, @NonNull ShapeConstraintLayout clResult,
      @NonNull ShapeConstraintLayout clUpload, @NonNull AppCompatEditText etMajor,
      @NonNull Guideline glMiddle, @NonNull Group groupResubmit, @NonNull Group groupVerify,
      @NonNull AppCompatImageView ivCamera, @NonNull AppCompatImageView ivImage,
      @NonNull SuperImageView ivSchool, @NonNull AppCompatImageView ivStatus,
      @NonNull LinearLayout llGrade, @NonNull ShapeLinearLayout llInfo,
      @NonNull LinearLayout llMajorType, @NonNull LinearLayout llSelectUniversity,
      @NonNull AppBarLayout mAppBarLayout, @NonNull AppCompatTextView tvGrade,
      @NonNull AppCompatTextView tvGradeResult, @NonNull AppCompatTextView tvKey,
      @NonNull AppCompatTextView tvLabel, @NonNull AppCompatTextView tvMajor,
      @NonNull AppCompatTextView tvSchool, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTextCount, @NonNull AppCompatTextView tvUniversity) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnResubmit = btnResubmit;
    this.clResult = clResult;
    this.clUpload = clUpload;
    this.etMajor = etMajor;
    this.glMiddle = glMiddle;
    this.groupResubmit = groupResubmit;
    this.groupVerify = groupVerify;
    this.ivCamera = ivCamera;
    this.ivImage = ivImage;
    this.ivSchool = ivSchool;
    this.ivStatus = ivStatus;
    this.llGrade = llGrade;
    this.llInfo = llInfo;
    this.llMajorType = llMajorType;
    this.llSelectUniversity = llSelectUniversity;
    this.mAppBarLayout = mAppBarLayout;
    this.tvGrade = tvGrade;
    this.tvGradeResult = tvGradeResult;
    this.tvKey = tvKey;
    this.tvLabel = tvLabel;
    this.tvMajor = tvMajor;
    this.tvSchool = tvSchool;
    this.tvStatus = tvStatus;
    this.tvTextCount = tvTextCount;
    this.tvUniversity = tvUniversity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view object that was passed to bind, typed as ConstraintLayout because bind
    // casts it.
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container from which to build layout params. The
    // root's layout_* attributes are therefore not applied, and the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is always
    // left to the addView below. If attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A labelled block: any failed lookup breaks to the throw after it. The only way to return
    // normally is from the end of the block.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches below rootView and returns its result through an unchecked
      // generic cast. A view that has this id but the wrong class therefore throws
      // ClassCastException here, rather than being reported as missing.
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_resubmit;
      ShapeFrameLayout btnResubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnResubmit == null) {
        break missingId;
      }

      id = R.id.cl_result;
      ShapeConstraintLayout clResult = ViewBindings.findChildViewById(rootView, id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.cl_upload;
      ShapeConstraintLayout clUpload = ViewBindings.findChildViewById(rootView, id);
      if (clUpload == null) {
        break missingId;
      }

      id = R.id.et_major;
      AppCompatEditText etMajor = ViewBindings.findChildViewById(rootView, id);
      if (etMajor == null) {
        break missingId;
      }

      // Even the Guideline is checked, so a layout variant without gl_middle fails bind like any
      // other missing view.
      id = R.id.gl_middle;
      Guideline glMiddle = ViewBindings.findChildViewById(rootView, id);
      if (glMiddle == null) {
        break missingId;
      }

      id = R.id.group_resubmit;
      Group groupResubmit = ViewBindings.findChildViewById(rootView, id);
      if (groupResubmit == null) {
        break missingId;
      }

      id = R.id.group_verify;
      Group groupVerify = ViewBindings.findChildViewById(rootView, id);
      if (groupVerify == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      AppCompatImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_school;
      SuperImageView ivSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_grade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ShapeLinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_major_type;
      LinearLayout llMajorType = ViewBindings.findChildViewById(rootView, id);
      if (llMajorType == null) {
        break missingId;
      }

      id = R.id.ll_select_university;
      LinearLayout llSelectUniversity = ViewBindings.findChildViewById(rootView, id);
      if (llSelectUniversity == null) {
        break missingId;
      }

      // The id is matched exactly as it is written, in camelCase, like the field it fills.
      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_grade_result;
      AppCompatTextView tvGradeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeResult == null) {
        break missingId;
      }

      id = R.id.tv_key;
      AppCompatTextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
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

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      id = R.id.tv_university;
      AppCompatTextView tvUniversity = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversity == null) {
        break missingId;
      }

      // The cast happens only after all 26 lookups succeed. A root that is not a ConstraintLayout
      // fails with ClassCastException at this point.
      return new FragmentAuthBinding((ConstraintLayout) rootView, btnConfirm, btnResubmit,
          clResult, clUpload, etMajor, glMiddle, groupResubmit, groupVerify, ivCamera, ivImage,
          ivSchool, ivStatus, llGrade, llInfo, llMajorType, llSelectUniversity, mAppBarLayout,
          tvGrade, tvGradeResult, tvKey, tvLabel, tvMajor, tvSchool, tvStatus, tvTextCount,
          tvUniversity);
    }
    // Turns the numeric id into its full name in the form package:type/entry. For btn_confirm that
    // is com.quabevel.stickee:id/btn_confirm, so the message names the view rather than a number.
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
