/*
 * Holds typed references to the root and fourteen child views of the fragment_travel_filter
 * layout, so screen code reads public final fields instead of calling findViewById repeatedly.
 * Both inflate overloads end in bind, which looks every view up once, in a fixed order, and builds
 * the holder only if all of them exist. A missing view aborts with a NullPointerException naming
 * its resource entry, so a returned binding never has a null field. The object keeps no other
 * state; it only reflects the view tree it was bound to.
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

import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentTravelFilterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the narrower ConstraintLayout type
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final SuperTextView btnReset;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FlexboxLayout flConstellation;

  @NonNull
  public final FlexboxLayout flGender;

  @NonNull
  public final FlexboxLayout flMbti;

  @NonNull
  public final ShapeLinearLayout llInfo;

  @NonNull
  public final LinearLayout llSelectGrade;

  @NonNull
  public final LinearLayout llSelectMajor;

  @NonNull
  public final LinearLayout llSelectUniversity;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvMajor;

  @NonNull
  public final AppCompatTextView tvUniversity;

  private FragmentTravelFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull SuperTextView btnReset,
      @NonNull ConstraintLayout clBottom, @NonNull FlexboxLayout flConstellation,
      @NonNull FlexboxLayout flGender, @NonNull FlexboxLayout flMbti,
      @NonNull ShapeLinearLayout llInfo, @NonNull LinearLayout llSelectGrade,
      @NonNull LinearLayout llSelectMajor, @NonNull LinearLayout llSelectUniversity,
      @NonNull AppBarLayout mAppBarLayout, @NonNull AppCompatTextView tvGrade,
      @NonNull AppCompatTextView tvMajor, @NonNull AppCompatTextView tvUniversity) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.clBottom = clBottom;
    this.flConstellation = flConstellation;
    this.flGender = flGender;
    this.flMbti = flMbti;
    this.llInfo = llInfo;
    this.llSelectGrade = llSelectGrade;
    this.llSelectMajor = llSelectMajor;
    this.llSelectUniversity = llSelectUniversity;
    this.mAppBarLayout = mAppBarLayout;
    this.tvGrade = tvGrade;
    this.tvMajor = tvMajor;
    this.tvUniversity = tvUniversity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView below does, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_travel_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelFilterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and can feed the error message.
    int id;
    // Lookups run in the order written, and the first null result breaks out of the block. The
    // return inside is reached only when all fourteen views are found.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the root's descendants, not the root itself. A view with this
      // ID but another class fails the typed assignment with ClassCastException rather than
      // yielding null.
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      // Example: if btn_confirm is found but btn_reset is not, the break leaves id equal to
      // R.id.btn_reset, and no later view is looked up.
      SuperTextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_constellation;
      FlexboxLayout flConstellation = ViewBindings.findChildViewById(rootView, id);
      if (flConstellation == null) {
        break missingId;
      }

      id = R.id.fl_gender;
      FlexboxLayout flGender = ViewBindings.findChildViewById(rootView, id);
      if (flGender == null) {
        break missingId;
      }

      id = R.id.fl_mbti;
      FlexboxLayout flMbti = ViewBindings.findChildViewById(rootView, id);
      if (flMbti == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ShapeLinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_select_grade;
      LinearLayout llSelectGrade = ViewBindings.findChildViewById(rootView, id);
      if (llSelectGrade == null) {
        break missingId;
      }

      id = R.id.ll_select_major;
      LinearLayout llSelectMajor = ViewBindings.findChildViewById(rootView, id);
      if (llSelectMajor == null) {
        break missingId;
      }

      id = R.id.ll_select_university;
      LinearLayout llSelectUniversity = ViewBindings.findChildViewById(rootView, id);
      if (llSelectUniversity == null) {
        break missingId;
      }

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

      id = R.id.tv_major;
      AppCompatTextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_university;
      AppCompatTextView tvUniversity = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversity == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentTravelFilterBinding((ConstraintLayout) rootView, btnConfirm, btnReset,
          clBottom, flConstellation, flGender, flMbti, llInfo, llSelectGrade, llSelectMajor,
          llSelectUniversity, mAppBarLayout, tvGrade, tvMajor, tvUniversity);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in
    // id/btn_reset for the example above. It throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as a NullPointerException, so code that wants to recover from a
    // bad layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
