/*
 * Binds the date select dialog: cancel and confirm texts, a date text, the llDate LinearLayout and
 * a RecyclerView, all under a ShapeLinearLayout root. inflate creates the views and passes them to
 * bind, which finds the five ids in a fixed order and returns a binding only when every one is
 * present, so each public field is non-null. The first missing view stops the search and throws a
 * NullPointerException naming that id.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dortarix.basejetpack.widget.shape.ShapeLinearLayout;
import com.quabevel.stickee.R;

/**
 * Binding for R.layout.dialog_date_select.
 */
public final class DialogDateSelectBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RecyclerView mRecyclerView;

  private DialogDateSelectBinding(@NonNull ShapeLinearLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDate, @NonNull LinearLayout llDate, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.llDate = llDate;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, and the root is added to the parent afterwards only when
   * attachToParent is true, so the parent must then be non-null.
   */
  @NonNull
  public static DialogDateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateSelectBinding bind(@NonNull View rootView) {
    int id;
    // The order is tv_cancel, tv_confirm, tv_date, ll_date, mRecyclerView. If ll_date is missing,
    // the first three are found, id stays R.id.ll_date and mRecyclerView is not searched.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Unlike the dialog roots cast to ShapeConstraintLayout, this one is cast to
      // ShapeLinearLayout, and any other root type throws a ClassCastException.
      return new DialogDateSelectBinding((ShapeLinearLayout) rootView, tvCancel, tvConfirm, tvDate, llDate, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
