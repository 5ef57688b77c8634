/*
 * Inflates the dialog_year_month layout and holds its cancel and confirm texts, a ShapeFrameLayout
 * and two RecyclerViews, mRvYear and mRvMonth. The inflate overloads hand the new view to bind,
 * which looks up the five children by ID and returns a complete holder or throws naming the first
 * absent one.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;

public final class DialogYearMonthBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final ShapeFrameLayout flSelectedBg1;

  @NonNull
  public final RecyclerView mRvMonth;

  @NonNull
  public final RecyclerView mRvYear;

  /**
   * Parameter order follows bind's lookup order; only bind calls it, after every argument is known
   * to be non-null.
   */
  private DialogYearMonthBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
      @NonNull ShapeFrameLayout flSelectedBg1, @NonNull RecyclerView mRvMonth,
      @NonNull RecyclerView mRvYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.flSelectedBg1 = flSelectedBg1;
    this.mRvMonth = mRvMonth;
    this.mRvYear = mRvYear;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching is left to the check below so
    // it happens at most once.
    View root = inflater.inflate(R.layout.dialog_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYearMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the ID that returned
    // null; with the buttons and fl_selected_bg1 present but mRvMonth absent, mRvYear is never
    // searched.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fl_selected_bg1;
      ShapeFrameLayout flSelectedBg1 = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedBg1 == null) {
        break missingId;
      }

      id = R.id.mRvMonth;
      RecyclerView mRvMonth = ViewBindings.findChildViewById(rootView, id);
      if (mRvMonth == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all five views exist under the root.
      id = R.id.mRvYear;
      RecyclerView mRvYear = ViewBindings.findChildViewById(rootView, id);
      if (mRvYear == null) {
        break missingId;
      }

      return new DialogYearMonthBinding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          flSelectedBg1, mRvMonth, mRvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying the full resource name, for example
    // ending in id/mRvMonth when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
