/*
 * Holds typed references to the views of the dialog_input layout: a ShapeConstraintLayout root, a
 * cancel AppCompatTextView, a GradientTextView confirm button, an AppCompatEditText, a
 * ShapeFrameLayout and two AppCompatTextView labels. inflate builds the layout and passes its root
 * to bind, which looks up the six children in a fixed order and fails on the first one missing.
 * Only bind reaches the private constructor, so all public fields are set once and never null.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.GradientTextView;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * Typed as the app's own GradientTextView, so the view under btn_confirm in this layout must be
   * that class or a subclass, or bind's cast fails.
   */
  @NonNull
  public final GradientTextView btnConfirm;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ShapeFrameLayout flInput;

  @NonNull
  public final AppCompatTextView tvTextCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogInputBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull GradientTextView btnConfirm,
      @NonNull AppCompatEditText etInput, @NonNull ShapeFrameLayout flInput,
      @NonNull AppCompatTextView tvTextCount, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.flInput = flInput;
    this.tvTextCount = tvTextCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the same root object on every call; the child fields above all sit beneath it.
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; it is never attached during
    // inflation, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its ID is reported below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // btn_cancel is checked first, so when several views are missing, this one is reported ahead
      // of the others.
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      GradientTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_input;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      // flInput and etInput are found by separate lookups; bind does not check how they are nested
      // within the layout.
      ShapeFrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      AppCompatTextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ShapeConstraintLayout requires rootView to be this layout's root; a child view
      // or a root from another layout throws ClassCastException here.
      return new DialogInputBinding((ShapeConstraintLayout) rootView, btnCancel, btnConfirm,
          etInput, flInput, tvTextCount, tvTitle);
    }
    // If both et_input and tv_title are missing, only et_input is reported, because the block
    // exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
