/*
 * Wraps the item_wheel_gender_recycler layout, exposing its ConstraintLayout root, an
 * AppCompatImageView and the app's ScaleTextView. The inflate overloads produce the view tree and
 * pass it to bind. bind resolves iv_gender, then tv_label, and either builds the binding from both
 * or throws NullPointerException for the first one not found.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.ScaleTextView;

public final class ItemWheelGenderRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final ScaleTextView tvLabel;

  private ItemWheelGenderRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGender, @NonNull ScaleTextView tvLabel) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWheelGenderRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWheelGenderRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached, with parent used only to derive its layout params;
    // attaching is a separate addView step below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wheel_gender_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWheelGenderRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_gender;
      AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_label;
      // Assigning to a ScaleTextView casts the found view, so a tv_label of a different class
      // fails with ClassCastException, not with the missing-view error.
      ScaleTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemWheelGenderRecyclerBinding((ConstraintLayout) rootView, ivGender, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
