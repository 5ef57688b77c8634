/*
 * Holds typed references to the views of the fragment_edit_info layout so callers can reach them
 * without looking them up again. Callers either call inflate, which inflates the layout and passes
 * the root to bind, or call bind on a root that is already inflated. bind looks up all thirty-two
 * child views by ID in a fixed order and builds the object only when every one is found; the first
 * missing ID makes it throw instead. Each field is final and set once by the private constructor,
 * and getRoot returns the root ConstraintLayout to callers that need the whole view tree.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;
import com.quabevel.stickee.widget.AvatarImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * concrete type.
 */
public final class FragmentEditInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and is assigned only in the constructor. bind calls that
   * constructor only after it has found each view, so no field of a built object is null.
   */
  @NonNull
  public final ShapeFrameLayout btnSubmit;

  @NonNull
  public final LinearLayout invitationCode;

  @NonNull
  public final AppCompatTextView invitationCodeRight;

  @NonNull
  public final AppCompatImageView invitationCodeRightIcon;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final LinearLayout llConstellation;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final ShapeLinearLayout llInfo;

  @NonNull
  public final LinearLayout llMajor;

  @NonNull
  public final LinearLayout llMbti;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llSchool;

  @NonNull
  public final LinearLayout llSignature;

  @NonNull
  public final ShapeLinearLayout llVerify;

  /**
   * This is the app's own AppBarLayout class from its widget package, as the import shows, and not
   * a library app bar.
   */
  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final Space mSpace;

  @NonNull
  public final LinearLayout myAuth;

  @NonNull
  public final LinearLayout myAuthRight;

  @NonNull
  public final AppCompatImageView schoolEnter;

  @NonNull
  public final AppCompatTextView tvConstellation;

  /**
   * Unlike the other tv fields, which are AppCompatTextView, this one is a SuperTextView, so its
   * type must match the tv_gender view's class in the layout.
   */
  @NonNull
  public final SuperTextView tvGender;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvMajor;

  @NonNull
  public final AppCompatTextView tvMbti;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSchool;

  @NonNull
  public final AppCompatTextView tvSignature;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvStatusLabel;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument. Many parameters share a type, so a swapped argument in bind's call would still
   * compile; the order there must match this list exactly.
   */
  private FragmentEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout btnSubmit, @NonNull LinearLayout invitationCode,
      @NonNull AppCompatTextView invitationCodeRight,
      @NonNull AppCompatImageView invitationCodeRightIcon, @NonNull AvatarImageView ivAvatar,
      @NonNull AppCompatImageView ivGender, @NonNull AppCompatImageView ivStatus,
      @NonNull LinearLayout llConstellation, @NonNull LinearLayout llGender,
      @NonNull LinearLayout llGrade, @NonNull ShapeLinearLayout llInfo,
      @NonNull LinearLayout llMajor, @NonNull LinearLayout llMbti,
      @NonNull LinearLayout llNickname, @NonNull LinearLayout llSchool,
      @NonNull LinearLayout llSignature, @NonNull ShapeLinearLayout llVerify,
      @NonNull AppBarLayout mAppBarLayout, @NonNull Space mSpace, @NonNull LinearLayout myAuth,
      @NonNull LinearLayout myAuthRight, @NonNull AppCompatImageView schoolEnter,
      @NonNull AppCompatTextView tvConstellation, @NonNull SuperTextView tvGender,
      @NonNull AppCompatTextView tvGrade, @NonNull AppCompatTextView tvMajor,
      @NonNull AppCompatTextView tvMbti, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvSchool, @NonNull AppCompatTextView tvSignature,
      @NonNull AppCompatTextView tvStatus, @NonNull AppCompatTextView tvStatusLabel) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.invitationCode = invitationCode;
    this.invitationCodeRight = invitationCodeRight;
    this.invitationCodeRightIcon = invitationCodeRightIcon;
    this.ivAvatar = ivAvatar;
    this.ivGender = ivGender;
    this.ivStatus = ivStatus;
    this.llConstellation = llConstellation;
    this.llGender = llGender;
    this.llGrade = llGrade;
    this.llInfo = llInfo;
    this.llMajor = llMajor;
    this.llMbti = llMbti;
    this.llNickname = llNickname;
    this.llSchool = llSchool;
    this.llSignature = llSignature;
    this.llVerify = llVerify;
    this.mAppBarLayout = mAppBarLayout;
    this.mSpace = mSpace;
    this.myAuth = myAuth;
    this.myAuthRight = myAuthRight;
    this.schoolEnter = schoolEnter;
    this.tvConstellation = tvConstellation;
    this.tvGender = tvGender;
    this.tvGrade = tvGrade;
    this.tvMajor = tvMajor;
    this.tvMbti = tvMbti;
    this.tvNickname = tvNickname;
    this.tvSchool = tvSchool;
    this.tvSignature = tvSignature;
    this.tvStatus = tvStatus;
    this.tvStatusLabel = tvStatusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // for the parent's type. Attaching the view is left to the step below.
    View root = inflater.inflate(R.layout.fragment_edit_info, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing view therefore throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Fails on the first absent child rather than returning a binding with a null view.
   */
  @NonNull
  public static FragmentEditInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and left unchanged on break, so after the block it holds the ID
    // of the first view that was not found. For example, if ll_info is missing, the lookups from
    // btn_submit through ll_grade succeed and the break happens at ll_info, so the exception names
    // ll_info even if later views are also absent.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the views below rootView and returns the match as the declared
      // variable type. A view with this ID but a different class causes a ClassCastException at
      // this assignment instead of a break.
      ShapeFrameLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.invitation_code;
      LinearLayout invitationCode = ViewBindings.findChildViewById(rootView, id);
      if (invitationCode == null) {
        break missingId;
      }

      id = R.id.invitation_code_right;
      AppCompatTextView invitationCodeRight = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeRight == null) {
        break missingId;
      }

      id = R.id.invitation_code_right_icon;
      AppCompatImageView invitationCodeRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (invitationCodeRightIcon == null) {
        break missingId;
      }

      // AvatarImageView is an app widget class, so the iv_avatar view in the layout must be
      // declared with that exact class.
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

      id = R.id.ll_constellation;
      LinearLayout llConstellation = ViewBindings.findChildViewById(rootView, id);
      if (llConstellation == null) {
        break missingId;
      }

      id = R.id.ll_gender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.ll_grade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      // ll_info and ll_verify must be ShapeLinearLayout, while the other ll_ rows only need to be
      // LinearLayout.
      id = R.id.ll_info;
      ShapeLinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_major;
      LinearLayout llMajor = ViewBindings.findChildViewById(rootView, id);
      if (llMajor == null) {
        break missingId;
      }

      id = R.id.ll_mbti;
      LinearLayout llMbti = ViewBindings.findChildViewById(rootView, id);
      if (llMbti == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_school;
      LinearLayout llSchool = ViewBindings.findChildViewById(rootView, id);
      if (llSchool == null) {
        break missingId;
      }

      id = R.id.ll_signature;
      LinearLayout llSignature = ViewBindings.findChildViewById(rootView, id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      ShapeLinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.mAppBarLayout;
      AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.mSpace;
      Space mSpace = ViewBindings.findChildViewById(rootView, id);
      if (mSpace == null) {
        break missingId;
      }

      id = R.id.my_auth;
      LinearLayout myAuth = ViewBindings.findChildViewById(rootView, id);
      if (myAuth == null) {
        break missingId;
      }

      id = R.id.my_auth_right;
      LinearLayout myAuthRight = ViewBindings.findChildViewById(rootView, id);
      if (myAuthRight == null) {
        break missingId;
      }

      id = R.id.school_enter;
      AppCompatImageView schoolEnter = ViewBindings.findChildViewById(rootView, id);
      if (schoolEnter == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      AppCompatTextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
      if (tvConstellation == null) {
        break missingId;
      }

      // This lookup is where the SuperTextView type of tv_gender is enforced; changing its class
      // in the layout means changing both this type and the field.
      id = R.id.tv_gender;
      SuperTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_major;
      AppCompatTextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_mbti;
      AppCompatTextView tvMbti = ViewBindings.findChildViewById(rootView, id);
      if (tvMbti == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_school;
      AppCompatTextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      AppCompatTextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      AppCompatTextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeed. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentEditInfoBinding((ConstraintLayout) rootView, btnSubmit, invitationCode,
          invitationCodeRight, invitationCodeRightIcon, ivAvatar, ivGender, ivStatus,
          llConstellation, llGender, llGrade, llInfo, llMajor, llMbti, llNickname, llSchool,
          llSignature, llVerify, mAppBarLayout, mSpace, myAuth, myAuthRight, schoolEnter,
          tvConstellation, tvGender, tvGrade, tvMajor, tvMbti, tvNickname, tvSchool, tvSignature,
          tvStatus, tvStatusLabel);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable name such as one ending in id/btn_submit instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
