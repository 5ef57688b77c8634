/*
 * Holds typed references to the root and seventeen child views of the fragment_travel_flight
 * layout. These include an input field, a RecyclerView, two image views, and a run of seven text
 * views bound individually. Inflation and binding follow the same path: both inflate overloads
 * delegate to bind, which resolves each ID in turn and constructs the immutable holder only after
 * every lookup succeeds. A returned instance therefore has no null fields. The first absent view
 * ends binding with a NullPointerException carrying its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AppBarLayout;

public final class FragmentTravelFlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperTextView btnConfirm;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView btnPre;

  @NonNull
  public final ShapeConstraintLayout clDate;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ShapeLinearLayout flInput;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * tv00 through tv06 are seven separate fields rather than an array, so code that handles them as
   * a group has to reference each one by name.
   */
  @NonNull
  public final AppCompatTextView tv00;

  @NonNull
  public final AppCompatTextView tv01;

  @NonNull
  public final AppCompatTextView tv02;

  @NonNull
  public final AppCompatTextView tv03;

  @NonNull
  public final AppCompatTextView tv04;

  @NonNull
  public final AppCompatTextView tv05;

  @NonNull
  public final AppCompatTextView tv06;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvYearMonth;

  private FragmentTravelFlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperTextView btnConfirm, @NonNull AppCompatImageView btnNext,
      @NonNull AppCompatImageView btnPre, @NonNull ShapeConstraintLayout clDate,
      @NonNull AppCompatEditText etInput, @NonNull ShapeLinearLayout flInput,
      @NonNull AppBarLayout mAppBarLayout, @NonNull RecyclerView mRecyclerView,
      @NonNull AppCompatTextView tv00, @NonNull AppCompatTextView tv01,
      @NonNull AppCompatTextView tv02, @NonNull AppCompatTextView tv03,
      @NonNull AppCompatTextView tv04, @NonNull AppCompatTextView tv05,
      @NonNull AppCompatTextView tv06, @NonNull AppCompatTextView tvLabel,
      @NonNull AppCompatTextView tvYearMonth) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.clDate = clDate;
    this.etInput = etInput;
    this.flInput = flInput;
    this.mAppBarLayout = mAppBarLayout;
    this.mRecyclerView = mRecyclerView;
    this.tv00 = tv00;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tv03 = tv03;
    this.tv04 = tv04;
    this.tv05 = tv05;
    this.tv06 = tv06;
    this.tvLabel = tvLabel;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelFlightBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as LayoutParams, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelFlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a supplied parent still shapes the LayoutParams,
    // and addView below attaches only on request, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_travel_flight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelFlightBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives the break and can be named in the
    // exception.
    int id;
    // Seventeen lookups run in order, and each null result breaks straight to the error path. The
    // constructor call is reached only when none of them is null.
    missingId: {
      id = R.id.btn_confirm;
      // The search covers only descendants of rootView. A matching ID on a view of a different
      // class throws ClassCastException at this assignment instead of returning null.
      SuperTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pre;
      AppCompatImageView btnPre = ViewBindings.findChildViewById(rootView, id);
      if (btnPre == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ShapeConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      ShapeLinearLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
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

      // Example: if tv_03 is missing, tv_00 to tv_02 have already been found, id is R.id.tv_03 at
      // the break, and tv_04 onward are never looked up.
      id = R.id.tv_00;
      AppCompatTextView tv00 = ViewBindings.findChildViewById(rootView, id);
      if (tv00 == null) {
        break missingId;
      }

      id = R.id.tv_01;
      AppCompatTextView tv01 = ViewBindings.findChildViewById(rootView, id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv_02;
      AppCompatTextView tv02 = ViewBindings.findChildViewById(rootView, id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_03;
      AppCompatTextView tv03 = ViewBindings.findChildViewById(rootView, id);
      if (tv03 == null) {
        break missingId;
      }

      id = R.id.tv_04;
      AppCompatTextView tv04 = ViewBindings.findChildViewById(rootView, id);
      if (tv04 == null) {
        break missingId;
      }

      id = R.id.tv_05;
      AppCompatTextView tv05 = ViewBindings.findChildViewById(rootView, id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv_06;
      AppCompatTextView tv06 = ViewBindings.findChildViewById(rootView, id);
      if (tv06 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      AppCompatTextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown before any field is stored.
      return new FragmentTravelFlightBinding((ConstraintLayout) rootView, btnConfirm, btnNext,
          btnPre, clDate, etInput, flInput, mAppBarLayout, mRecyclerView, tv00, tv01, tv02, tv03,
          tv04, tv05, tv06, tvLabel, tvYearMonth);
    }
    // getResourceName gives the package:type/entry form, so in the example the message ends in
    // id/tv_03. An ID unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, the only failure type this method
    // produces for absent IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
