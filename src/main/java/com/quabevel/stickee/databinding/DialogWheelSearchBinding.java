/*
 * Inflates the dialog_wheel_search layout and holds typed references to its seven required
 * children: cancel, clear and confirm controls, an AppCompatEditText input, a ShapeFrameLayout, a
 * RecyclerView and a MaterialDivider. inflate builds the view tree and bind resolves each child by
 * ID in a fixed order, returning the holder only when all seven are found; getRoot returns the
 * ShapeConstraintLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortarix.basejetpack.widget.shape.ShapeConstraintLayout;
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout;
import com.google.android.material.divider.MaterialDivider;
import com.quabevel.stickee.R;

public final class DialogWheelSearchBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final ShapeFrameLayout flInput;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final MaterialDivider mdMiddle;

  /**
   * Takes all seven views in the same order bind looks them up; only bind calls it, so none of
   * them can be null.
   */
  private DialogWheelSearchBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatImageView btnClear,
      @NonNull AppCompatTextView btnConfirm, @NonNull AppCompatEditText etInput,
      @NonNull ShapeFrameLayout flInput, @NonNull RecyclerView mRecyclerView,
      @NonNull MaterialDivider mdMiddle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
    this.etInput = etInput;
    this.flInput = flInput;
    this.mRecyclerView = mRecyclerView;
    this.mdMiddle = mdMiddle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWheelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWheelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while the inflater leaves it unattached; a
    // null parent is allowed only when attachToParent is false, since addView below would throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_wheel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWheelSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks go btn_cancel, btn_clear, btn_confirm, et_input, fl_input, mRecyclerView, md_middle;
    // if only md_middle is absent, six lookups succeed and the seventh leaves R.id.md_middle in id
    // for the message.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_input;
      // A view found under et_input that is not an AppCompatEditText makes this generic lookup
      // throw ClassCastException instead of taking the missing-ID branch.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input;
      ShapeFrameLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.md_middle;
      MaterialDivider mdMiddle = ViewBindings.findChildViewById(rootView, id);
      if (mdMiddle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a ShapeConstraintLayout.
      return new DialogWheelSearchBinding((ShapeConstraintLayout) rootView, btnCancel, btnClear,
          btnConfirm, etInput, flInput, mRecyclerView, mdMiddle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
