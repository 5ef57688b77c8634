/*
 * Holds typed references to the views of the dialog_time layout: a ShapeConstraintLayout root, two
 * AppCompatTextView buttons, a ShapeFrameLayout and three RecyclerViews. inflate builds the layout
 * and hands its root to bind, which resolves the six children in a fixed order and throws for the
 * first one missing. Only bind reaches the private constructor, so every field is set once and is
 * never null.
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

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final ShapeFrameLayout flSelectedBg1;

  /**
   * mRvHour, mRvMin and mRvType are only found by bind; it sets no adapter on them, so any items
   * they show come from the caller.
   */
  @NonNull
  public final RecyclerView mRvHour;

  @NonNull
  public final RecyclerView mRvMin;

  @NonNull
  public final RecyclerView mRvType;

  private DialogTimeBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
      @NonNull ShapeFrameLayout flSelectedBg1, @NonNull RecyclerView mRvHour,
      @NonNull RecyclerView mRvMin, @NonNull RecyclerView mRvType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.flSelectedBg1 = flSelectedBg1;
    this.mRvHour = mRvHour;
    this.mRvMin = mRvMin;
    this.mRvType = mRvType;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the ShapeConstraintLayout under which all six child views were found.
    return rootView;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which is the view bind
    // must search and cast.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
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
      // The assignment casts to ShapeFrameLayout, so a view of another type under ID
      // fl_selected_bg1 throws ClassCastException rather than reaching the null check.
      ShapeFrameLayout flSelectedBg1 = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedBg1 == null) {
        break missingId;
      }

      id = R.id.mRvHour;
      // Lookups search only below rootView; the first three IDs must already have been found for
      // this line to run.
      RecyclerView mRvHour = ViewBindings.findChildViewById(rootView, id);
      if (mRvHour == null) {
        break missingId;
      }

      id = R.id.mRvMin;
      RecyclerView mRvMin = ViewBindings.findChildViewById(rootView, id);
      if (mRvMin == null) {
        break missingId;
      }

      id = R.id.mRvType;
      RecyclerView mRvType = ViewBindings.findChildViewById(rootView, id);
      if (mRvType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; rootView must be a ShapeConstraintLayout, or
      // this cast throws ClassCastException.
      return new DialogTimeBinding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          flSelectedBg1, mRvHour, mRvMin, mRvType);
    }
    // If mRvMin and mRvType are both absent, only mRvMin is named, since the block exits at the
    // first null and id is not changed after that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
